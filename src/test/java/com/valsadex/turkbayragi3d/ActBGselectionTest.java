/*
 * Drives the background-picking flow under Robolectric with native graphics and the RecordingGL
 * shadow. It grants the permissions, opens ActBGselection through the main menu's button, writes a
 * 900x100 PNG whose middle third is green and whose outer thirds are red, and returns it as the
 * result of the picker's ACTION_PICK. It then checks that the saved background has the stored
 * screen aspect ratio at height 100, has green at both edges, is what the ImageView shows, and
 * becomes the green seventh texture a CubeRenderer uploads. After that, an undecodable pick must
 * leave the saved file byte-for-byte unchanged, and a blocked destination must raise the not-saved
 * toast.
 */
package com.valsadex.turkbayragi3d;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.valsadex.turkbayragi3d.util.Constants.StoragePaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingGL.class)
public class ActBGselectionTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Accepts near-pure green rather than an exact value, since the PNG round trip and rescaling
     * can blend channels slightly. Red pixels fail because their red channel is far above 60.
     */
    static boolean green(int c) {
        return Color.green(c) > 200 && Color.red(c) < 60;
    }

    @Test
    public void pickedPictureBecomesTheCentredBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, SET_WALLPAPER);
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        menu.findViewById(R.id.btnBGimg).performClick();
        ActBGselection bg = Robolectric.buildActivity(ActBGselection.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        int[] px = new int[900 * 100];
        // k % 900 is the column and dividing by 300 gives the third it falls in, so only columns
        // 300 to 599 are green. For example, k = 450 is column 450, third 1, green; k = 950 is
        // column 50, third 0, red.
        for (int k = 0; k < px.length; k++) px[k] = k % 900 / 300 == 1 ? Color.GREEN : Color.RED;
        File f = dir.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(px, 900, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bg.findViewById(R.id.btnPickBackground).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " image/*", pick.intent.getAction() + " " + pick.intent.getType());
        // The pick request intent is reused as the key for every result delivered in this test.
        shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));

        Bitmap saved = BitmapFactory.decodeFile(StoragePaths.backImagePath);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
        // The expected width keeps the screen ratio at height 100. For a stored 480x800 screen,
        // 100 * 480 / 800 = 60. The width and height come from the preferences ActMainMenu wrote
        // during setup, so a zero default here would mean the menu never stored them.
        assertEquals(Math.round(100f * p.getInt("screen_width", 0) / p.getInt("screen_height", 0)), saved.getWidth());
        assertEquals(100, saved.getHeight());
        // Green at column 0 and at the last column means the kept strip lies inside the 300-wide
        // green band, so the picture was cut from its centre and not squeezed whole, which would
        // put red at the edges.
        assertTrue(green(saved.getPixel(0, 50)) && green(saved.getPixel(saved.getWidth() - 1, 50)));
        assertEquals(saved.getWidth(), ((BitmapDrawable) ((ImageView) bg.findViewById(R.id.ivBackground)).getDrawable()).getBitmap().getWidth());
        CubeRenderer r = new CubeRenderer();
        r.context = app;
        // The renderer reads the saved background when its surface is created. Index 6 is the
        // seventh upload, which follows the six cube faces in the order CubeRendererTest pins
        // down.
        r.onSurfaceCreated(RecordingGL.gl(), null);
        assertTrue(green(RecordingGL.uploads.get(6)));

        // Takes a snapshot so the next step can prove a failed pick does not overwrite the current
        // background.
        byte[] before = Files.readAllBytes(Paths.get(StoragePaths.backImagePath));
        File junk = dir.newFile("x.png");
        // Three arbitrary bytes that no image decoder accepts.
        Files.write(junk.toPath(), new byte[]{1, 2, 3});
        shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(junk)));
        assertEquals(app.getString(R.string.this_image_is_currented_please_select_other_), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, Files.readAllBytes(Paths.get(StoragePaths.backImagePath)));

        // Puts a non-empty folder at the save path so writing the file fails even though the
        // picked image is valid.
        File blocked = CubeImageTest.block(StoragePaths.backImagePath);
        shadowOf(bg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Restores the path before asserting, so a failing assertion does not leave the folder
        // behind for later tests.
        CubeImageTest.unblock(blocked);
        assertEquals(app.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
    }
}
