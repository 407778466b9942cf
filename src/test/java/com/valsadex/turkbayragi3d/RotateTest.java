/*
 * One test puts a 40×20 picture in SharedState.croppedBitmap, with its left half red and its right
 * half blue. It then clicks turn right, turn left, flip and save on RotateImageActivity. After
 * each step it reads the shared bitmap again, because every click replaces that bitmap. A second
 * activity that is left with back must finish.
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valsadex.turkbayragi3d.util.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateTest {

    @Test
    public void turnFlipSave() {
        // Columns 0 to 19 stay red and columns 20 to 39 turn blue, so every turn or flip moves the
        // colours somewhere the test can check.
        Bitmap p = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        p.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++)
            for (int y = 0; y < 20; y++) p.setPixel(x, y, Color.BLUE);
        SharedState.croppedBitmap = p;
        RotateImageActivity a = Robolectric.buildActivity(RotateImageActivity.class).setup().get();
        a.findViewById(R.id.ivRigth).performClick();
        Bitmap b = SharedState.croppedBitmap;
        assertEquals(20, b.getWidth());
        assertEquals(40, b.getHeight());
        // Red at (10,5), in the top half of the now 20×40 bitmap, shows the turn was clockwise;
        // turning the other way would put the red half at the bottom.
        assertEquals(Color.RED, b.getPixel(10, 5));
        a.findViewById(R.id.ivLeft).performClick();
        // Turning left undoes the right turn, so only the flip remains: blue moves to the left and
        // red to the right.
        a.findViewById(R.id.ivFlipHorizontal).performClick();
        b = SharedState.croppedBitmap;
        assertEquals(40, b.getWidth());
        assertEquals(Color.BLUE, b.getPixel(5, 10));
        assertEquals(Color.RED, b.getPixel(35, 10));
        a.findViewById(R.id.tvSave).performClick();
        b = SharedState.croppedBitmap;
        // 9 is the request code ImageEditTest expects for orientation.
        assertEquals(9, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // After saving, only the 2:1 shape is required, within 2 pixels, so the save may rescale
        // as long as rounding stays small.
        assertEquals(b.getWidth(), 2 * b.getHeight(), 2);
        // Pixels are sampled 2 pixels in from each side, at mid-height, away from the edges.
        assertEquals(Color.BLUE, b.getPixel(2, b.getHeight() / 2));
        assertEquals(Color.RED, b.getPixel(b.getWidth() - 3, b.getHeight() / 2));

        RotateImageActivity c = Robolectric.buildActivity(RotateImageActivity.class).setup().get();
        CubeImageTest.back(c.findViewById(R.id.toolbar_rotate));
        assertTrue(c.isFinishing());
    }
}
