package com.valsadex.turkbayragi3d;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * The background: a square drawn as a triangle strip of four vertices, bottom-left, top-left,
 * bottom-right, top-right, so its triangles run clockwise, textured with the whole picture.
 */
public final class PlaneModel {
	int[] textureIds = new int[1];
	FloatBuffer vertexBuffer;
	FloatBuffer textureBuffer;
	float[] vertices = { -1, -1, 0, -1, 1, 0, 1, -1, 0, 1, 1, 0 };

	// CubeRenderer builds the plane before its context is set, so the context is not used here.
	public PlaneModel(Context context) {
		this.vertexBuffer = CubeModel.floatBuffer(this.vertices);
		this.textureBuffer = CubeModel.floatBuffer(new float[] { 0, 1, 0, 0, 1, 1, 1, 0 });
	}
}
