// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Red tint. */
public final class n extends s {
    public n(Context context) {
        matrix.setScale(1.0f, 0.75f, 0.75f, 1);
    }
}
