// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Negative. */
public final class c extends s {
    public c(Context context) {
        matrix.set(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }
}
