// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): a small working replacement.
package com.isseiaoki.simplecropview.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class b {
    /** The Uri of the picture that the Intent returned. */
    public static Uri a(Context context, Intent intent) {
        return intent == null ? null : intent.getData();
    }
}
