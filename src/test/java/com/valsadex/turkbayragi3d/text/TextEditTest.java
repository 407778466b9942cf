/*
 * Tests the text screen on a dark grey square of screen width placed in SharedState.croppedBitmap.
 * textJob adds text, deletes it, adds it again, edits it, changes its font and colour, and saves,
 * first while the output path is blocked and then for real. fontColourEditNeedText checks that the
 * font, colour and edit buttons refuse to work without text. longTextShrunkAndCut checks what
 * happens to very long text. circleStickerDrawsThroughTransform draws a CircleSticker through its
 * matrix. setUp clears the static StickerView.handlingSticker so that a sticker from an earlier
 * test cannot leak into the next one.
 */
package com.valsadex.turkbayragi3d.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.valsadex.turkbayragi3d.CubeImageTest;
import com.valsadex.turkbayragi3d.R;
import com.valsadex.turkbayragi3d.util.BitmapUtils;
import com.valsadex.turkbayragi3d.util.Constants;
import com.valsadex.turkbayragi3d.util.SharedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditTest {
    /**
     * Width of the display in pixels, and the side of the square that setUp makes and the save
     * must keep.
     */
    int w;

    @Before
    public void setUp() {
        // Storage permissions are granted before the directories are made and before any activity
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BitmapUtils.ensureDirectories();
        // ImageEditActivity leaves a screen-width square here
        w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        SharedState.croppedBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        // Dark grey has red 0x20, which is 32; both the corner check and the red count in textJob
        // depend on this value.
        SharedState.croppedBitmap.eraseColor(0xFF202020);
        StickerView.handlingSticker = null;
    }

    /**
     * Runs main-looper tasks that fall due within 100 ms, such as work posted during setup or
     * after a button click.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static TextEditActivity start(Intent intent) {
        TextEditActivity a = Robolectric.buildActivity(TextEditActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Types the text and presses done; the sticker the view is now handling is returned as a
     * TextSticker.
     */
    static TextSticker addText(TextEditActivity a, String text) {
        a.edtText.setText(text);
        a.ivDone.performClick();
        return (TextSticker) a.stickerView.getHandlingSticker();
    }

    @Test
    public void textJob() throws Exception {
        TextEditActivity first = start(new Intent());
        addText(first, "Sil");
        // Deleting clears the handled sticker, then the activity finishes and starts another one;
        // that intent is reused to start the next screen.
        first.btnDelete.performClick();
        assertNull(StickerView.handlingSticker);
        assertTrue(first.isFinishing());
        Intent again = shadowOf(first).getNextStartedActivity();

        TextEditActivity a = start(again);
        TextSticker s = addText(a, "Merhaba");
        assertEquals("Merhaba", s.text);
        assertEquals(View.VISIBLE, a.btnFont.getVisibility());
        // Edit puts the sticker's text back in the field, so the next done changes the same
        // sticker s instead of adding a new one.
        a.btnEdit.performClick();
        assertEquals("Merhaba", a.edtText.getText().toString());
        addText(a, "Selam");
        assertEquals("Selam", s.text);

        a.btnFont.performClick();
        idle();
        // The typeface must be the very object at index 3 of fontList, not an equal copy.
        assertTrue(shadowOf(a.lvFont).performItemClick(3));
        assertSame(a.fontList.get(3), s.textPaint.getTypeface());

        a.btnColor.performClick();
        idle();
        // The touch goes down at x = 0, y = 10, the left end of the colour bar, which selects the
        // first swatch.
        a.csbColor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        assertEquals(TextDefaults.colorSwatches[0], s.textPaint.getColor());

        File blocked = CubeImageTest.block(Constants.StoragePaths.cubImagePath);
        a.tvSave.performClick();
        // The path is unblocked right after the click and checked without idling, so the failing
        // save must be finished when performClick returns.
        CubeImageTest.unblock(blocked);
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
        a.tvSave.performClick();
        // 113 is the request code the editor uses for text, and a successful save answers with it.
        assertEquals(113, shadowOf(a).getResultCode());
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(Constants.StoragePaths.cubImagePath));
        assertEquals(w, out.getWidth());
        assertEquals(w, out.getHeight());
        // The corner keeps the background grey, so the text is drawn over the picture rather than
        // replacing it.
        assertEquals(0xFF202020, out.getPixel(2, 2));
        // The background's red is 32, which is under 80, so each pixel counted here comes from
        // something drawn over it; more than 20 such pixels shows that the text reached the file.
        int redPixels = 0;
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.red(out.getPixel(x, y)) > 80) redPixels++;
            }
        }
        assertTrue(redPixels > 20);
    }

    @Test
    public void fontColourEditNeedText() {
        TextEditActivity a = start(new Intent());
        a.btnFont.performClick();
        a.btnColor.performClick();
        a.btnEdit.performClick();
        // One toast per button, so all three refuse; the font options stay hidden.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.please_first_add_text_on_image), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.llFontOptions.getVisibility());
    }

    @Test
    public void longTextShrunkAndCut() {
        StringBuilder b = new StringBuilder();
        // 200 repeats of a 10-character phrase give 2000 characters, far more than fits on the
        // square.
        for (int i = 0; i < 200; i++) b.append("uzun yazı ");
        TextSticker s = addText(start(new Intent()), b.toString());
        assertTrue(s.text.endsWith("\u2026"));
        // The text is first shrunk to minTextSizePixels, and only then cut and ended with the
        // ellipsis checked above.
        assertEquals(s.minTextSizePixels, s.textPaint.getTextSize(), 0.01f);
        assertTrue(s.text.length() < b.length());
    }

    @Test
    public void circleStickerDrawsThroughTransform() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.RED);
        d.setSize(10, 10);
        CircleSticker c = new CircleSticker(d);
        // Moving the 10×10 drawable by 40 places it between 40 and 50 on both axes.
        c.getMatrix().postTranslate(40, 40);
        Bitmap bmp = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        c.drawCircleFrame(new Canvas(bmp), green);
        // Green at (5,5), red inside the moved drawable and transparent 0 at (55,55), past its
        // edge at 50, show the drawable is drawn through the matrix.
        assertEquals(Color.GREEN, bmp.getPixel(5, 5));
        assertEquals(Color.RED, bmp.getPixel(45, 45));
        assertEquals(0, bmp.getPixel(55, 55));
    }
}
