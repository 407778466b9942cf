package com.valsadex.turkbayragi3d.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public final class BitmapUtils {

    /**
     * The cube pictures are kept in preferences as Base64 text of a PNG.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns null when the text decodes to no picture, "" included.
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void ensureDirectories() {
        new File(Constants.StoragePaths.rootDir).mkdirs();
        new File(Constants.StoragePaths.cubDir).mkdirs();
        new File(Constants.StoragePaths.backDir).mkdirs();
    }

    /**
     * The file path of a picked picture: MediaStore's data column for a content Uri, else the
     * Uri's own path.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * A size by size copy, as the GL textures take it.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * The saved background, or null where the file doesn't decode.
     */
    public static Bitmap loadCroppedBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file at full size and rotates it upright according to its EXIF orientation.
     * Returns null if the file doesn't decode or the EXIF data cannot be read.
     */
    public static Bitmap decodeRotated(String uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the dimensions, which are used below as the source size for
        // createBitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, bounds);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeFile(uri, opts);
        if (bm == null) {
            return null;
        }
        ExifInterface exif;
        try {
            exif = new ExifInterface(uri);
            String orientationTag = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int rotate = 0;
            // A missing orientation tag counts as normal. Flipped and other values also leave
            // rotate at 0.
            int orientation = orientationTag != null ? Integer.parseInt(orientationTag) : ExifInterface.ORIENTATION_NORMAL;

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
