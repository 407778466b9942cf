// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Vivid: stronger colours. */
public final class j extends s {
    public j(Context context) {
        matrix.setSaturation(1.8f);
    }
}
