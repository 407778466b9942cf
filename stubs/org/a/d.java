// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Sepia. */
public final class d extends s {
    public d(Context context) {
        matrix.set(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
