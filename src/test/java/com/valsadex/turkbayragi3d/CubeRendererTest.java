/*
 * The first test builds CubeWallpaperService, takes the CubeRenderer from its engine, stores six
 * distinct face colours, and deletes the saved background so the bundled bg1 drawable is used. It
 * then requires the seven texture uploads to match those colours in order and checks the
 * translate, scale and rotate calls of two frames. The second test checks the winding of
 * CubeModel's 12 index triangles.
 */
package com.valsadex.turkbayragi3d;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.graphics.*;
import android.preference.PreferenceManager;

import com.valsadex.turkbayragi3d.util.BitmapUtils;
import com.valsadex.turkbayragi3d.util.Constants.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingGL.class)
public class CubeRendererTest {
    @Test
    public void serviceRendererTexturesSlotsAndBg1AndSpins() {
        CubeWallpaperService service = Robolectric.setupService(CubeWallpaperService.class);
        CubeRenderer r = (CubeRenderer) ((GLWallpaperService.GLEngine) service.onCreateEngine()).getRenderer();
        assertSame(service, r.context);
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(service).edit();
        List<Integer> colours = new ArrayList<>();
        for (int k = 0; k < 6; k++) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Each face gets a different colour; for example, k = 0 gives (0, 250, 99) and k = 5
            // gives (200, 50, 99).
            b.eraseColor(Color.rgb(40 * k, 250 - 40 * k, 99));
            colours.add(b.getPixel(0, 0));
            e.putString("img" + (k + 1), BitmapUtils.bitmapToBase64(b));
        }
        e.commit();
        // With no saved background file, the renderer falls back to bg1, so the seventh expected
        // colour is taken from that resource.
        new File(StoragePaths.backImagePath).delete();
        // The expected seventh colour is pixel (512, 512) of bg1 after scaleBitmap with 1024, the
        // same reduction the renderer is expected to apply.
        colours.add(BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(service.getResources(), R.drawable.bg1), 1024).getPixel(512, 512));
        GL10 gl = RecordingGL.gl();
        r.onSurfaceCreated(gl, null);
        // Comparing whole lists requires exactly seven uploads, with the six faces first and the
        // background last.
        assertEquals(colours, RecordingGL.uploads);
        r.onDrawFrame(gl);
        r.onDrawFrame(gl);
        assertTrue(RecordingGL.calls.containsAll(asList("glTranslatef[0.0, 0.0, -9.0]", "glScalef[3.2, 4.2, 0.0]",
                "glTranslatef[0.0, 0.0, -10.0]", "glRotatef[-1.0, 1.0, 0.0, 0.0]", "glRotatef[-1.0, 0.0, 1.0, 0.0]")));
    }

    @Test
    public void cubeTrianglesRunCounterClockwiseSeenFromOutside() {
        CubeModel c = new CubeModel();
        for (int t = 0; t < 12; t++) {
            float[][] p = new float[3][3];
            for (int v = 0; v < 3; v++) {
                // Indices are read as unsigned bytes, and each vertex occupies three floats, so
                // index i starts at float 3 * i.
                c.vertexBuffer.position((c.indexBuffer.get(t * 3 + v) & 0xff) * 3);
                c.vertexBuffer.get(p[v]);
            }
            float dot = 0;
            for (int k = 0; k < 3; k++) {
                int k1 = (k + 1) % 3, k2 = (k + 2) % 3;
                // Each term is component k of the cross product (p1 - p0) x (p2 - p0) times
                // component k of the vertex sum, so the total is the face normal dotted with three
                // times the centroid. A positive value means the normal points away from the
                // origin, which for a cube centred there means the triangle runs counter-clockwise
                // seen from outside.
                dot += ((p[1][k1] - p[0][k1]) * (p[2][k2] - p[0][k2]) - (p[1][k2] - p[0][k2]) * (p[2][k1] - p[0][k1])) * (p[0][k] + p[1][k] + p[2][k]);
            }
            assertTrue(dot > 0);
        }
    }
}
