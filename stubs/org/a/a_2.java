// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Vintage: faded sepia. */
public final class a_2 extends s {
    public a_2(Context context) {
        matrix.set(new float[]{
                0.3f, 0.55f, 0.15f, 0, 40,
                0.27f, 0.5f, 0.13f, 0, 30,
                0.21f, 0.4f, 0.1f, 0, 20,
                0, 0, 0, 1, 0});
    }
}
