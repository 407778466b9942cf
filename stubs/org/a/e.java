// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Brighter. */
public final class e extends s {
    public e(Context context) {
        matrix.set(new float[]{
                1, 0, 0, 0, 40,
                0, 1, 0, 0, 40,
                0, 0, 1, 0, 40,
                0, 0, 0, 1, 0});
    }
}
