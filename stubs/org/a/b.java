// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.content.Context;

/** Grey. */
public final class b extends s {
    public b(Context context) {
        matrix.setSaturation(0);
    }
}
