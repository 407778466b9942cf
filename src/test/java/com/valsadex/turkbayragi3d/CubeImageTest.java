/*
 * Covers ActCubeImage's six face slots. Tapping slot 2 opens a dialog whose first item starts
 * ACTION_PICK; the picked file is copied and handed to ImageEditActivity, whose save returns code
 * 1003 and fills the slot. A filled slot is saved as base64 under "img2" with "defalt_img2" set to
 * true. Other tests cover the toasts for an undecodable pick and a failed copy, a result arriving
 * after recreation, and the done button's offer to fill empty slots from chosen ones. The static
 * helpers await, png, back, block and unblock are shared with the other test classes.
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valsadex.turkbayragi3d.util.BitmapUtils;
import com.valsadex.turkbayragi3d.util.Constants.StoragePaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CubeImageTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Indexed 1 to 6 so that entries match slot numbers and preference keys.
     */
    String[] img = new String[7];

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each time so results
     * posted from other threads run. It returns quietly on timeout and leaves the assertions to
     * fail.
     */
    static void await(Activity a) throws InterruptedException {
        for (int i = 0; i < 500 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static File png(TemporaryFolder dir, int colour) throws Exception {
        // A solid 60x30 picture, so any sampled pixel shows the colour.
        Bitmap b = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        File f = dir.newFile();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /**
     * Clicks every ImageButton child of the toolbar, which is how the navigation back button is
     * reached.
     */
    static void back(ViewGroup bar) {
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
    }

    /** A folder with something in it at the path, so that no file can be written there. */
    public static File block(String path) {
        // Creates the parent folders so that the mkdirs below succeeds at exactly this path.
        BitmapUtils.ensureDirectories();
        File d = new File(path);
        // Removes any existing file first; the child entry then keeps the folder non-empty, so a
        // later delete of the path fails and writing a file there fails too.
        d.delete();
        new File(d, "x").mkdirs();
        return d;
    }

    public static void unblock(File d) {
        // The child must go first because deleting a folder that still has entries fails.
        new File(d, "x").delete();
        d.delete();
    }

    /**
     * Taps slot 2, takes the first dialog item, and answers the picker with the file. It returns
     * whatever the activity started next, which is the editor intent, or null when the flow
     * stopped.
     */
    Intent pick(ActCubeImage a, File f) {
        a.findViewById(R.id.photo_image2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent p = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, p.getAction());
        shadowOf(a).receiveResult(p, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pickEditSaveFillsSlot() throws Exception {
        ActCubeImage a = Robolectric.buildActivity(ActCubeImage.class).setup().get();
        Intent e = pick(a, png(dir, Color.BLUE));
        assertEquals(ImageEditActivity.class.getName(), e.getComponent().getClassName());
        ImageEditActivity ed = Robolectric.buildActivity(ImageEditActivity.class, e).setup().get();
        ed.findViewById(R.id.tvsave_imageeditactivity).performClick();
        await(ed);
        // 1003 is the code the editor returns on save, and it is passed back unchanged.
        assertEquals(1003, shadowOf(ed).getResultCode());
        shadowOf(a).receiveResult(e, 1003, shadowOf(ed).getResultIntent());
        assertTrue(prefs.getBoolean("defalt_img2", false));
        Bitmap s = BitmapUtils.base64ToBitmap(prefs.getString("img2", ""));
        int c = s.getPixel(s.getWidth() / 2, s.getHeight() / 2);
        assertTrue(Color.blue(c) > 200 && Color.red(c) < 50);
        ImageView v = a.findViewById(R.id.photo_image2);
        assertEquals(s.getWidth(), ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
        // The working copy the pick made at cubImagePath is removed once the slot is saved.
        assertFalse(new File(StoragePaths.cubImagePath).exists());
    }

    @Test
    public void undecodablePickShowsToast() throws Exception {
        // A newly created temp file is empty, so it cannot be decoded.
        File f = dir.newFile();
        ActCubeImage a = Robolectric.buildActivity(ActCubeImage.class).setup().get();
        assertNull(pick(a, f));
        assertEquals(a.getString(R.string.this_image_is_currented_please_select_other_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCopyOpensNoEditor() throws Exception {
        // The path is blocked before setup, so the copy after the pick cannot be written.
        File blocked = block(StoragePaths.cubImagePath);
        ActCubeImage a = Robolectric.buildActivity(ActCubeImage.class).setup().get();
        Intent e = pick(a, png(dir, Color.BLUE));
        unblock(blocked);
        assertNull(e);
        assertEquals(a.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorResultReachesSlotAfterRecreation() throws Exception {
        ActivityController<ActCubeImage> c = Robolectric.buildActivity(ActCubeImage.class).setup();
        pick(c.get(), png(dir, Color.BLUE));
        ActCubeImage a = c.recreate().get();
        // Recreation replaces the activity instance, and the result carries an empty intent, so
        // both the target slot and the picture must come from state kept across the recreation.
        a.onActivityResult(1003, 1003, new Intent());
        assertTrue(prefs.getBoolean("defalt_img2", false));
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.photo_image2)).getDrawable()).getBitmap();
        // (30, 15) is the centre of the 60x30 picture.
        assertTrue(Color.blue(shown.getPixel(30, 15)) > 200);
    }

    /**
     * Stores six distinguishable 4x4 red shades in the slots, clears every chosen flag, then sets
     * it only for the given slots, and builds the activity so it starts from that state.
     */
    ActCubeImage chosen(int... slots) {
        SharedPreferences.Editor e = prefs.edit().putBoolean("isupdate", false);
        for (int i = 1; i <= 6; i++) {
            Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // Red steps by 40 per slot: slot 1 is 40 and slot 6 is 240, all within 255.
            b.eraseColor(Color.rgb(i * 40, 0, 0));
            img[i] = BitmapUtils.bitmapToBase64(b);
            e.putString("img" + i, img[i]).putBoolean("defalt_img" + i, false);
        }
        for (int s : slots) e.putBoolean("defalt_img" + s, true);
        // commit writes synchronously, so the values are in place before the activity reads them
        // during setup.
        e.commit();
        return Robolectric.buildActivity(ActCubeImage.class).setup().get();
    }

    void fill(ActCubeImage a) throws InterruptedException {
        a.findViewById(R.id.tvdone_cube_image).performClick();
        // Accepting the dialog fills the empty slots. The activity then restarts itself and
        // finishes, which await waits for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(a);
        assertEquals(ActCubeImage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After filling, every slot must be flagged as holding a chosen image.
        for (int i = 1; i <= 6; i++) assertTrue(prefs.getBoolean("defalt_img" + i, false));
    }

    @Test
    public void gapFreeRepeatsInOrder() throws Exception {
        fill(chosen(1, 2));
        // With adjacent chosen slots 1 and 2, the fill repeats them in order across all six slots.
        String[] want = {img[1], img[2], img[1], img[2], img[1], img[2]};
        for (int i = 1; i <= 6; i++) assertEquals(want[i - 1], prefs.getString("img" + i, ""));
    }

    @Test
    public void gapCopiesChosenOnes() throws Exception {
        fill(chosen(1, 3));
        for (int i = 1; i <= 6; i++) {
            String s = prefs.getString("img" + i, "");
            // With a gap between the chosen slots, only the source of each slot is checked, not
            // the exact order.
            assertTrue(s.equals(img[1]) || s.equals(img[3]));
        }
        // A chosen slot keeps its own image after the fill.
        assertEquals(img[3], prefs.getString("img3", ""));
    }

    @Test
    public void cancelOrNothingToFillCloses() {
        ActCubeImage a = chosen(2);
        back(a.findViewById(R.id.toolbar_cube_image));
        // Declining the fill closes the screen and leaves the empty slot unflagged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertFalse(prefs.getBoolean("defalt_img1", false));
        // With no slot chosen, or with all six chosen, there is nothing to fill, so done closes
        // the screen without any dialog.
        for (ActCubeImage b : new ActCubeImage[]{chosen(), chosen(1, 2, 3, 4, 5, 6)}) {
            // Clears the dialog left by the previous activity, so a null result proves this click
            // showed none.
            ShadowAlertDialog.reset();
            b.findViewById(R.id.tvdone_cube_image).performClick();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(b.isFinishing());
        }
    }
}
