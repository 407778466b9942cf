/*
 * One test walks through the whole image editor. It opens on a green picture, and the editor must
 * turn it into a square as wide as the screen in SharedState.croppedBitmap. For crop, orientation,
 * text and effect, both the icon and its row must start the right activity with the right request
 * code. Putting a coloured 20×20 bitmap in SharedState.croppedBitmap and answering that request
 * must make the editor show that colour. Saving must fail with a toast while the output path is
 * blocked, then succeed with result code 1003 and write the last bitmap.
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import com.valsadex.turkbayragi3d.croping.CropImageActivity;
import com.valsadex.turkbayragi3d.text.TextEditActivity;
import com.valsadex.turkbayragi3d.util.Constants.StoragePaths;
import com.valsadex.turkbayragi3d.util.SharedState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Draws the view into a bitmap of its own size and returns the centre pixel; the view must be
     * laid out first, or createBitmap throws on a zero size.
     */
    static int shown(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void squaresOpensEditorsShowsResultsSaves() throws Exception {
        ImageEditActivity a = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent().putExtra("imagePath", CubeImageTest.png(dir, Color.GREEN).getPath())).setup().get();
        Point size = new Point();
        a.getWindowManager().getDefaultDisplay().getSize(size);
        // The square's side is the display width, so both its width and its height are compared
        // with size.x.
        assertEquals(size.x, SharedState.croppedBitmap.getWidth());
        assertEquals(size.x, SharedState.croppedBitmap.getHeight());
        View view = a.findViewById(R.id.imgEditing);
        assertEquals(Color.GREEN, shown(view));
        // Each row holds the icon id, the row id and the request code that the editor must use for
        // that editor.
        int[][] editors = {{R.id.imgcrop, R.id.llcrop, 4}, {R.id.imgorientation, R.id.llorientation, 9},
                {R.id.imgtext, R.id.lltext, 113}, {R.id.img, R.id.lleffect, 3}};
        Class<?>[] classes = {CropImageActivity.class, RotateImageActivity.class, TextEditActivity.class, EffectActivity.class};
        int[] colours = {Color.RED, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        for (int i = 0; i < 4; i++) {
            IntentForResult r = null;
            // k runs from 1 down to 0, so the row is clicked before the icon and r ends up holding
            // the icon's request; both clicks are checked for class and code.
            for (int k = 1; k >= 0; k--) {
                a.findViewById(editors[i][k]).performClick();
                r = shadowOf(a).getNextStartedActivityForResult();
                assertEquals(classes[i].getName(), r.intent.getComponent().getClassName());
                assertEquals(editors[i][2], r.requestCode);
            }
            // The edited picture travels through SharedState.croppedBitmap, so the empty Intent
            // below carries no data.
            Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(colours[i]);
            SharedState.croppedBitmap = b;
            shadowOf(a).receiveResult(r.intent, editors[i][2], new Intent());
            assertEquals(colours[i], shown(view));
        }
        // While this block is in place the save must fail: the activity stays open and shows the
        // image_not_saved toast.
        File blocked = CubeImageTest.block(StoragePaths.cubImagePath);
        a.findViewById(R.id.tvsave_imageeditactivity).performClick();
        CubeImageTest.await(a);
        CubeImageTest.unblock(blocked);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvsave_imageeditactivity).performClick();
        CubeImageTest.await(a);
        assertEquals(1003, shadowOf(a).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(StoragePaths.cubImagePath);
        // Width 20 shows the save writes the current shared bitmap, the magenta one from the last
        // pass of the loop, without scaling it back to screen width.
        assertEquals(20, saved.getWidth());
        int c = saved.getPixel(10, 10);
        // Magenta is full red, full blue and no green; thresholds instead of exact equality leave
        // room for small changes when the file is encoded.
        assertTrue(Color.red(c) > 200 && Color.blue(c) > 200 && Color.green(c) < 50);
    }
}
