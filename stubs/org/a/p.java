// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Blue tint. */
public final class p extends s {
    public p(Context context) {
        matrix.setScale(0.75f, 0.75f, 1.0f, 1);
    }
}
