// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Green tint. */
public final class o extends s {
    public o(Context context) {
        matrix.setScale(0.75f, 1.0f, 0.75f, 1);
    }
}
