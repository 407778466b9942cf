// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Warm: more red, less blue. */
public final class f extends s {
    public f(Context context) {
        matrix.setScale(1.15f, 1.05f, 0.85f, 1);
    }
}
