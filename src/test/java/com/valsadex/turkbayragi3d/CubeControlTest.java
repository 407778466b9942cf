/*
 * Checks that CubeControlActivity's seek bars write the cube preferences and its distance label,
 * and that a CubeRenderer drawing on the RecordingGL shadow reads the new values on its next
 * frames.
 */
package com.valsadex.turkbayragi3d;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CubeControlTest {
    @Test
    public void barsStorePreferencesThatTheNextFrameUses() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, SET_WALLPAPER);
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        menu.findViewById(R.id.btnCubCont).performClick();
        CubeControlActivity c = Robolectric.buildActivity(CubeControlActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        CubeRenderer r = new CubeRenderer();
        r.context = app;
        GL10 gl = RecordingGL.gl();
        // Drawing one frame before the bars move shows that the values are not fixed at the first
        // frame and must be picked up from the preferences afterwards.
        r.onDrawFrame(gl);
        ((SeekBar) c.findViewById(R.id.sbDistance)).setProgress(1);
        ((SeekBar) c.findViewById(R.id.sbSpeedX)).setProgress(0);
        ((SeekBar) c.findViewById(R.id.sbSpeedY)).setProgress(3);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
        // Distance progress 1 is stored as 6, while both speed bars store their progress
        // unchanged. The defaults of 9 would expose a missing speed key.
        assertEquals("6 0 3", p.getInt("cube", 0) + " " + p.getInt("xsize", 9) + " " + p.getInt("ysize", 9));
        assertEquals(c.getString(R.string.cube_distance, 6), ((TextView) c.findViewById(R.id.tvDistance)).getText().toString());
        RecordingGL.calls.clear();
        r.onDrawFrame(gl);
        r.onDrawFrame(gl);
        List<String> rotations = new ArrayList<>();
        // "glRotatef[" is 10 characters long, so characters 10 to 14 are the first four of the
        // angle, for example "-1.0" from "glRotatef[-1.0, 1.0, 0.0, 0.0]".
        for (String call : RecordingGL.calls) if (call.startsWith("glRotatef")) rotations.add(call.substring(10, 14));
        // Two frames give four rotations, two per frame, listed in call order.
        assertEquals("[-1.0, -1.0, -1.0, -4.0]", rotations.toString());
        // The z offset of -6.0 is the stored distance of 6.
        assertTrue(RecordingGL.calls.containsAll(Arrays.asList("glTranslatef[0.0, 0.0, -6.0]", "glScalef[2.4, 2.9, 0.0]")));
    }
}
