/*
 * Opens ImageEditActivity on a 100x100 PNG of random opaque noise and keeps
 * SharedState.croppedBitmap as the original. Each test opens CropImageActivity through the
 * editor's crop button, picks a crop mode, drags in picture coordinates, and confirms or backs
 * out. done() passes the crop result back to the editor and checks that the new shared bitmap
 * equals the expected region of the original pixel for pixel, and that the editor's view shows it
 * with the same aspect ratio.
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.valsadex.turkbayragi3d.croping.CropImageActivity;
import com.valsadex.turkbayragi3d.util.SharedState;
import com.valsadex.turkbayragi3d.widgets.DemoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    ImageEditActivity edit;
    Bitmap orig;
    Intent request;
    CropImageActivity crop;

    @Before
    public void openEditor() throws Exception {
        int[] px = new int[100 * 100];
        Random r = new Random(1);
        // Seeded noise makes every region unique, so a crop off by one pixel fails sameAs. OR-ing
        // in 0xff000000 makes each pixel opaque, so the PNG round trip keeps colours exact.
        for (int i = 0; i < px.length; i++) px[i] = r.nextInt() | 0xff000000;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(px, 100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File f = dir.newFile("p.png");
        Files.write(f.toPath(), png.toByteArray());
        edit = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent().putExtra("imagePath", f.getPath())).setup().get();
        // The editor publishes its working bitmap through this shared static field, and the crop
        // results are compared against this starting value.
        orig = SharedState.croppedBitmap;
    }

    void openCrop(int button) {
        edit.findViewById(R.id.imgcrop).performClick();
        request = shadowOf(edit).getNextStartedActivityForResult().intent;
        crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        crop.findViewById(button).performClick();
        // Runs work posted to the main looper so the crop view is laid out and sized before drag()
        // reads its dimensions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // drags in the picture's own pixels
    void drag(float x1, float y1, float x2, float y2) {
        View v = crop.findViewById(R.id.cropImageView);
        // Maps picture pixels to view coordinates for a centred fit. For a 400x300 view and a
        // 100x100 picture, s = min(4, 3) = 3, ox = (400 - 300) / 2 = 50 and oy = 0, so picture
        // point (10, 10) becomes view point (80, 30).
        float s = Math.min((float) v.getWidth() / orig.getWidth(), (float) v.getHeight() / orig.getHeight());
        float ox = (v.getWidth() - orig.getWidth() * s) / 2, oy = (v.getHeight() - orig.getHeight() * s) / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ox + x1 * s, oy + y1 * s, 0));
        // A single move straight to the end point, followed by the up event at the same spot,
        // completes the drag.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, ox + x2 * s, oy + y2 * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, ox + x2 * s, oy + y2 * s, 0));
    }

    void done(int x, int y, int w, int h) {
        crop.findViewById(R.id.tvDoneCrop).performClick();
        // The crop screen reports success with result code 4, and the editor is handed that same
        // code with the crop's result intent.
        assertEquals(4, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(request, 4, shadowOf(crop).getResultIntent());
        assertTrue(SharedState.croppedBitmap.sameAs(Bitmap.createBitmap(orig, x, y, w, h)));
        Rect shown = ((DemoView) edit.findViewById(R.id.imgEditing)).imageBounds;
        // The shown bounds are whole pixels, so the ratio is compared within 0.02 instead of
        // exactly.
        assertEquals((float) w / h, (float) shown.width() / shown.height(), 0.02f);
    }

    @Test
    public void freeCropSizedByCorner() {
        openCrop(R.id.btnCropFree);
        int n = orig.getWidth();
        // Dragging the top-left corner from (0, 0) to (60, 40) leaves the region from there to the
        // far corner, which is (n - 60) by (n - 40).
        drag(0, 0, 60, 40);
        done(60, 40, n - 60, n - 40);
    }

    @Test
    public void squareCropSizedThenMoved() {
        openCrop(R.id.btnCropSquare);
        int n = orig.getWidth();
        // Pulls the bottom-right corner in by 100 on both axes, leaving a square of side n - 100
        // at the origin. The second drag starts inside it and moves it by (30, 20), which gives
        // the expected origin (30, 20).
        drag(n, n, n - 100, n - 100);
        drag(50, 50, 80, 70);
        done(30, 20, n - 100, n - 100);
    }

    @Test
    public void backBringsNoResult() {
        openCrop(R.id.btnCropFree);
        // Leaves through the toolbar's navigation button instead of the done action.
        CubeImageTest.back(crop.findViewById(R.id.toolbar_crop));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(request, Activity.RESULT_CANCELED, null);
        // Same object, not merely equal pixels: a cancelled crop must not replace the editor's
        // bitmap at all.
        assertSame(orig, SharedState.croppedBitmap);
    }
}
