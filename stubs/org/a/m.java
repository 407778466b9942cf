// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Pale: weaker colours. */
public final class m extends s {
    public m(Context context) {
        matrix.setSaturation(0.4f);
    }
}
