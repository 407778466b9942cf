package com.valsadex.turkbayragi3d.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public final class BitmapUtils {

    /**
     * Decodes the file at full size and rotates it upright according to its EXIF orientation.
     * Returns null if the EXIF data cannot be read.
     */
    public static Bitmap decodeRotated(String uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the dimensions, which are used below as the source size for
        // createBitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, bounds);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeFile(uri, opts);
        ExifInterface exif;
        try {
            exif = new ExifInterface(uri);
            String rotration = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int rotate = 0;
            // A missing orientation tag counts as normal. Flipped and other values also leave
            // rotate at 0.
            int orientation = rotration != null ? Integer.parseInt(rotration) : ExifInterface.ORIENTATION_NORMAL;

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

            Matrix m = new Matrix();
            m.setRotate(rotate, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
            // Filtering is on, so the rotated copy is smoothed. For example, a 4000x3000 image
            // tagged 90 comes back as 3000x4000.
            return Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, m, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final class Codes {
        public static final int first = 1;
        public static final int second = 2;
        private static final int[] values = new int[]{
                first, second
        };

        protected Codes() {
            /* do nothing */
        }
    }
}
