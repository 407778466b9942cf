// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): a small working replacement.
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Utils {
    /** The Uri of the picture that the Intent returned. */
    public static Uri ensureUriPermission(Context context, Intent intent) {
        return intent == null ? null : intent.getData();
    }
}
