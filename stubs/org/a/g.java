// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Cool: less red, more blue. */
public final class g extends s {
    public g(Context context) {
        matrix.setScale(0.85f, 1.0f, 1.15f, 1);
    }
}
