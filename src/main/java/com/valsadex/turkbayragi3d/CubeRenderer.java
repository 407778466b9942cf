/*
 * Draws a live wallpaper scene with OpenGL ES 1.0 fixed-function calls: a textured cube spins in
 * front of a flat background plane. onSurfaceCreated sets up light 0 and uploads the textures, six
 * for the cube faces from the default shared preferences and one for the background.
 * onSurfaceChanged sets the perspective projection. onDrawFrame draws the cube, then the plane.
 * Each frame rereads the camera distance and spin speeds from the same preferences, so changes
 * show on the next frame without reloading textures.
 */
package com.valsadex.turkbayragi3d;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.preference.PreferenceManager;

import com.valsadex.turkbayragi3d.util.BitmapUtils;
import com.valsadex.turkbayragi3d.util.Constants;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint({ "NewApi" })
public final class CubeRenderer implements GLWallpaperService.Renderer {
	Context context;
	float scale;
	private CubeModel cubeModel;
	float offsetX;
	private PlaneModel planeModel;
	private boolean lightingEnabled;
	private boolean blendEnabled;
	private float spinSpeedX;
	private float[] ambientLight = { 0.5f, 0.5f, 0.5f, 1.0f };
	private float[] diffuseLight = { 1.0f, 1.0f, 1.0f, 1.0f };
	private float[] lightPosition = { 0.0f, 0.0f, 2.0f, 1.0f };
	private FloatBuffer ambientBuffer;
	float angleY;
	float angleX;
	boolean rotationStopped;
	private FloatBuffer positionBuffer;
	private SharedPreferences preferences;
	int selectedIndex;
	private int cameraDistance;
	float zoom;
	private FloatBuffer diffuseBuffer;
	private float spinSpeedY;

	public CubeRenderer() {
		// Each light array is copied into a direct buffer in native byte order, at 4 bytes per
		// float, because glLightfv reads native memory. Resetting the position to 0 makes it read
		// from the first value.
		ByteBuffer nativeOrder = ByteBuffer.allocateDirect(this.ambientLight.length * 4);
		nativeOrder.order(ByteOrder.nativeOrder());
		this.ambientBuffer = nativeOrder.asFloatBuffer();
		this.ambientBuffer.put(this.ambientLight);
		((Buffer) this.ambientBuffer).position(0);

		nativeOrder = ByteBuffer.allocateDirect(this.diffuseLight.length * 4);
		nativeOrder.order(ByteOrder.nativeOrder());
		this.diffuseBuffer = nativeOrder.asFloatBuffer();
		this.diffuseBuffer.put(this.diffuseLight);
		((Buffer) this.diffuseBuffer).position(0);

		nativeOrder = ByteBuffer.allocateDirect(this.lightPosition.length * 4);
		nativeOrder.order(ByteOrder.nativeOrder());
		this.positionBuffer = nativeOrder.asFloatBuffer();
		this.positionBuffer.put(this.lightPosition);
		((Buffer) this.positionBuffer).position(0);
		this.cubeModel = new CubeModel();
		this.planeModel = new PlaneModel(this.context);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		// The spin speeds are negated, so a stored "xsize" of 1 turns the cube by -1 degree per
		// frame. The default "cube" of 9 puts the cube at z -9.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.cameraDistance = -this.preferences.getInt("cube", 9);
		this.spinSpeedX = (float) (-this.preferences.getInt("xsize", 1));
		this.spinSpeedY = (float) (-this.preferences.getInt("ysize", 1));
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		if (this.lightingEnabled) {
			gl.glEnable(GL10.GL_LIGHTING);
		} else {
			gl.glDisable(GL10.GL_LIGHTING);
		}
		// While blending is on, depth testing is off, so later faces are not rejected by depth and
		// instead add over earlier ones through the blend function set in onSurfaceCreated.
		if (this.blendEnabled) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
		} else {
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
		}
		// The order is move back, shrink to 0.8, then apply the accumulated spins, so the cube
		// turns about its own centre.
		gl.glTranslatef(0.0f, 0.0f, (float) this.cameraDistance);
		gl.glScalef(0.8f, 0.8f, 0.8f);
		gl.glRotatef(this.angleX, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(this.angleY, 0.0f, 1.0f, 0.0f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, cubeModel.vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, cubeModel.textureBuffer);
		int i = 0;
		// Each face binds its own texture and draws two triangles from six indices starting at i *
		// 6. Face 2, for example, uses indices 12 to 17.
		while (i < 6) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, cubeModel.textureIds[i]);
			((Buffer) cubeModel.indexBuffer).position(i * 6);
			gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE, cubeModel.indexBuffer);
			i++;
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// The identity reset drops the cube's rotation, so the plane faces the viewer.
		gl.glLoadIdentity();
		// The plane sits one unit behind the cube, at -10 for the default distance. Only distances
		// -5 to -13 get a size below, and any other value leaves the plane unscaled. A z scale of
		// 0 flattens it.
		gl.glTranslatef(0.0f, 0.0f, (float) (this.cameraDistance - 1));
		// Background plane size depends on the camera distance
		if (this.cameraDistance == -5) {
			gl.glScalef(2.0f, 2.5f, 0.0f);
		} else if (this.cameraDistance == -6) {
			gl.glScalef(2.4f, 2.9f, 0.0f);
		} else if (this.cameraDistance == -7) {
			gl.glScalef(2.6f, 3.3f, 0.0f);
		} else if (this.cameraDistance == -8) {
			gl.glScalef(3.0f, 3.8f, 0.0f);
		} else if (this.cameraDistance == -9) {
			gl.glScalef(3.2f, 4.2f, 0.0f);
		} else if (this.cameraDistance == -10) {
			gl.glScalef(3.5f, 4.6f, 0.0f);
		} else if (this.cameraDistance == -11) {
			gl.glScalef(3.8f, 5.0f, 0.0f);
		} else if (this.cameraDistance == -12) {
			gl.glScalef(4.0f, 5.4f, 0.0f);
		} else if (this.cameraDistance == -13) {
			gl.glScalef(4.4f, 5.8f, 0.0f);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, planeModel.textureIds[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, planeModel.vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, planeModel.textureBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, planeModel.vertices.length / 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// While rotation runs the angles grow without bound, and rotationStopped holds them where
		// they are.
		if (!this.rotationStopped) {
			this.angleX += this.spinSpeedX;
			this.angleY += this.spinSpeedY;
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		// A height of 0 is replaced by 1 so the aspect ratio below never divides by zero.
		int i = 1;
		if (height != 0) {
			i = height;
		}
		gl.glViewport(0, 0, width, i);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		GLU.gluPerspective(gl, 45.0f, ((float) width) / ((float) i), 0.1f, 100.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		// GL_LIGHTING itself is switched on or off each frame in onDrawFrame.
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, this.ambientBuffer);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, this.diffuseBuffer);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, this.positionBuffer);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 0.5f);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		cubeModel.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		gl.glGenTextures(6, cubeModel.textureIds, 0);
		int i = 0;
		while (i < 6) {
			// Face i reads the key "img" + (i + 1), so the keys run from img1 to img6. A missing
			// key yields an empty string, and whenever decoding gives null the placeholder
			// drawable is used instead.
			Bitmap faceBitmap = BitmapUtils.base64ToBitmap(cubeModel.preferences.getString("img" + (i + 1), ""));
			if (faceBitmap == null) {
				faceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus_image);
			}
			faceBitmap = BitmapUtils.scaleBitmap(faceBitmap, 512);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, cubeModel.textureIds[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, faceBitmap, 0);
			i++;
		}
		Bitmap bitmap = null;
		try {
			// The background comes from backImagePath when that file exists. Any exception while
			// loading is swallowed, and the bundled bg1 drawable is used instead.
			if (new File(Constants.StoragePaths.backImagePath).exists()) {
				bitmap = BitmapUtils.loadCroppedBitmap(Constants.StoragePaths.backImagePath);
			}
		} catch (Exception e) {
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg1);
		}
		bitmap = BitmapUtils.scaleBitmap(bitmap, 1024);
		gl.glGenTextures(1, planeModel.textureIds, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, planeModel.textureIds[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has already uploaded the pixels, so the bitmap can be recycled here.
		bitmap.recycle();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
	}
}
