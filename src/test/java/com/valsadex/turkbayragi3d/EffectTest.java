/*
 * Drives the effect screen from the image editor and checks what the editor shows afterwards.
 * Setup opens ImageEditActivity on an orange picture, clicks its effect button, and builds
 * EffectActivity from the intent that click started for a result. It then checks there are 18
 * thumbnails and picks the second. Each test hands EffectActivity's result back to the editor with
 * receiveResult. It then reads the centre pixel of the editor's imgEditing view through shown().
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Orange has three different channels, so it can never pass the grey check, which needs red,
     * green and blue to be equal.
     */
    static final int ORANGE = Color.rgb(200, 60, 30);
    ImageEditActivity edit;
    Intent request;
    EffectActivity effect;

    @Before
    public void openEffects() throws Exception {
        edit = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent().putExtra("imagePath", CubeImageTest.png(dir, ORANGE).getPath())).setup().get();
        edit.findViewById(R.id.img).performClick();
        // The intent is kept so that receiveResult can pair the answer with the request the editor
        // made.
        request = shadowOf(edit).getNextStartedActivityForResult().intent;
        effect = Robolectric.buildActivity(EffectActivity.class, request).setup().get();
        ViewGroup thumbs = effect.findViewById(R.id.llEffectThumbs);
        assertEquals(18, thumbs.getChildCount());
        thumbs.getChildAt(1).performClick();
    }

    /**
     * Draws the view into a bitmap of its own size and returns the pixel at its centre. The view
     * must already be laid out, since a zero width or height makes createBitmap throw.
     */
    int shown() {
        View v = edit.findViewById(R.id.imgEditing);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void greySavedIsShown() {
        effect.findViewById(R.id.tvSaveEffect).performClick();
        // 3 is the request code ImageEditTest expects the editor to use for the effect screen, and
        // saving answers with that same code.
        assertEquals(3, shadowOf(effect).getResultCode());
        shadowOf(edit).receiveResult(request, 3, shadowOf(effect).getResultIntent());
        int p = shown();
        assertNotEquals(ORANGE, p);
        // Grey means red equals green and green equals blue; together with the orange check, this
        // shows the saved effect reached the editor.
        assertEquals(Color.red(p), Color.green(p));
        assertEquals(Color.green(p), Color.blue(p));
    }

    @Test
    public void backLeavesPicture() {
        CubeImageTest.back(effect.findViewById(R.id.toolbar_effect));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(effect).getResultCode());
        // A cancelled activity returns no data, so null is passed and the picture must stay
        // orange.
        shadowOf(edit).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(ORANGE, shown());
    }
}
