package com.valsadex.turkbayragi3d;

import android.content.SharedPreferences;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A cube of 24 vertices, four per face, so that each face carries its own whole texture. Faces are
 * front, back, left, right, top and bottom; each lists its corners bottom-left, bottom-right,
 * top-left, top-right as seen from outside, and its two triangles run counter-clockwise.
 */
public final class CubeModel {
	FloatBuffer vertexBuffer;
	FloatBuffer textureBuffer;
	ByteBuffer indexBuffer;
	int[] textureIds = new int[6];
	SharedPreferences preferences;

	private final float[] vertices = {
			-1, -1, 1, 1, -1, 1, -1, 1, 1, 1, 1, 1,
			1, -1, -1, -1, -1, -1, 1, 1, -1, -1, 1, -1,
			-1, -1, -1, -1, -1, 1, -1, 1, -1, -1, 1, 1,
			1, -1, 1, 1, -1, -1, 1, 1, 1, 1, 1, -1,
			-1, 1, 1, 1, 1, 1, -1, 1, -1, 1, 1, -1,
			-1, -1, -1, 1, -1, -1, -1, -1, 1, 1, -1, 1 };

	public CubeModel() {
		// Bitmaps are uploaded top row first, so t = 0 is the top of the picture.
		float[] texture = new float[48];
		byte[] indices = new byte[36];
		for (int face = 0; face < 6; face++) {
			System.arraycopy(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 }, 0, texture, face * 8, 8);
			int base = face * 4;
			System.arraycopy(new byte[] { (byte) base, (byte) (base + 1), (byte) (base + 3),
					(byte) base, (byte) (base + 3), (byte) (base + 2) }, 0, indices, face * 6, 6);
		}
		this.vertexBuffer = floatBuffer(this.vertices);
		this.textureBuffer = floatBuffer(texture);
		this.indexBuffer = ByteBuffer.allocateDirect(indices.length);
		this.indexBuffer.put(indices);
		((Buffer) this.indexBuffer).position(0);
	}

	static FloatBuffer floatBuffer(float[] values) {
		ByteBuffer bytes = ByteBuffer.allocateDirect(values.length * 4);
		bytes.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = bytes.asFloatBuffer();
		buffer.put(values);
		((Buffer) buffer).position(0);
		return buffer;
	}
}
