/*
 * Process-wide static fields; the crop screens read croppedBitmap as their starting image and
 * write back the crop and the cropped flag.
 */
package com.valsadex.turkbayragi3d.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

@SuppressLint("ShowToast")
public final class SharedState {
    public static boolean imageLoaded;
    public static boolean cropped;
    public static int resultCode;
    public static int requestCode;
    public static Bitmap croppedBitmap;
}
