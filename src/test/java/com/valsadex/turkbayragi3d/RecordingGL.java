/*
 * Test helper for the GL code with two jobs. gl() returns a GL10 proxy that appends each call's
 * method name and arguments to calls. As a Robolectric shadow of GLUtils, texImage2D stores the
 * centre pixel of each uploaded bitmap in uploads. Both lists are static and only gl() clears
 * them, so a test calls gl() before drawing.
 */
package com.valsadex.turkbayragi3d;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** A GL10 recording its calls; as a GLUtils shadow, the centre colour of each uploaded texture. */
@Implements(GLUtils.class)
public class RecordingGL {
    static final List<String> calls = new ArrayList<>();
    static final List<Integer> uploads = new ArrayList<>();

    static GL10 gl() {
        calls.clear();
        uploads.clear();
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> {
            if (m.getName().equals("glGenTextures"))
                for (int i = 0; i < (int) a[0]; i++) ((int[]) a[1])[i] = calls.size() + i + 1;
            calls.add(m.getName() + Arrays.toString(a));
            return null;
        });
    }

    @Implementation
    protected static void texImage2D(int target, int level, Bitmap b, int border) {
        uploads.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }
}
