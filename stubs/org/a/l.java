// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Darker. */
public final class l extends s {
    public l(Context context) {
        matrix.setScale(0.7f, 0.7f, 0.7f, 1);
    }
}
