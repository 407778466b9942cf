/*
 * Covers BitmapUtils: decodeRotated must honour a JPEG's EXIF orientation and return null for a
 * file that is not a picture. base64ToBitmap must return null for input that yields no image, and
 * getRealPathFromUri must read the file path from the DATA column the media provider returns.
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.valsadex.turkbayragi3d.util.BitmapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodeRotatedTurnsAJpegTaggedNinetyDegreesUpright() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        // Clipping to the left 20x20 square makes the second fill paint only the left half red,
        // leaving the right half blue, so the turn direction can be read from the colours.
        canvas.clipRect(0, 0, 20, 20);
        canvas.drawColor(Color.RED);
        File file = folder.newFile("tagged.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is used because the orientation is then written into its EXIF block, and
            // quality 100 keeps colours close enough for the 20-unit tolerance below.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // ROTATE_90 tells a viewer to turn the stored pixels 90 degrees clockwise for display.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap upright = BitmapUtils.decodeRotated(file.getPath());
        // The 40x20 picture comes back as 20x40, showing the pixels were rotated and not just
        // tagged.
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // turned clockwise: the red left half is now on top
        assertEquals(255, Color.red(upright.getPixel(10, 5)), 20);
        // Point (10, 35) is in the lower half, where the blue right half ends up after the
        // clockwise turn.
        assertEquals(255, Color.blue(upright.getPixel(10, 35)), 20);
    }

    @Test
    public void decodeRotatedOfAFileThatIsNoPictureIsNull() throws Exception {
        File file = folder.newFile("notes.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("no picture".getBytes());
        }
        assertNull(BitmapUtils.decodeRotated(file.getPath()));
    }

    @Test
    public void base64ThatHoldsNoPictureGivesNull() {
        // The three cases are empty text, a second non-empty string, and text whose characters lie
        // outside the base64 alphabet; each must yield null rather than throw.
        assertNull(BitmapUtils.base64ToBitmap(""));
        assertNull(BitmapUtils.base64ToBitmap("bm90IGEgcGljdHVyZQ=="));
        assertNull(BitmapUtils.base64ToBitmap("%%%"));
    }

    @Test
    public void realPathOfAMediaStorePickIsItsDataColumn() {
        final MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        row.addRow(new Object[]{"/sdcard/DCIM/picked.jpg"});
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return row; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The result equals the row's DATA value, which shows the helper resolves the URI through
        // a provider query and reads that column.
        assertEquals("/sdcard/DCIM/picked.jpg", BitmapUtils.getRealPathFromUri(RuntimeEnvironment.getApplication(),
                Uri.parse("content://media/external/images/media/7")));
    }
}
