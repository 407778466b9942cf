/*
 * Lets the user turn the shared image a quarter turn either way or mirror it left to right, then
 * stores the result back in shared state. Each button replaces SharedState.croppedBitmap with a
 * transformed copy and shows it in the DemoView. Saving renders that view, cuts out its
 * imageBounds as the new shared bitmap, sets SharedState.cropped and returns result code 9. The
 * toolbar arrow closes the screen without a result, but any turns already made stay in
 * SharedState.croppedBitmap.
 */
package com.valsadex.turkbayragi3d;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valsadex.turkbayragi3d.util.SharedState;
import com.valsadex.turkbayragi3d.widgets.DemoView;

public class RotateImageActivity extends AppCompatActivity implements View.OnClickListener {
	private DemoView rotateView;
	private Button saveButton;
	private Toolbar toolbar;

	/**
	 * The bitmap turns about its centre, and createBitmap sizes the output to the rotated bounds.
	 * A 90-degree turn therefore swaps the sides, so 1080x720 becomes 720x1080. Filtering is on.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle, (float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2));
		return Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onClick(View view) {
		switch (view.getId()) {
		// Right turns the image 90 degrees clockwise and left turns it -90. Four presses in the
		// same direction bring back the starting orientation.
		case R.id.ivRigth:
			SharedState.croppedBitmap = RotateImageActivity.rotateBitmap(SharedState.croppedBitmap, 90.0f);
			this.rotateView.setBitmap(SharedState.croppedBitmap);

			break;
		case R.id.ivFlipHorizontal: {
			// Mirrors left to right.
			SharedState.croppedBitmap = RotateImageActivity.flipBitmap(SharedState.croppedBitmap, FlipMode.HORIZONTAL);
			this.rotateView.setBitmap(SharedState.croppedBitmap);

			break;
		}
		case R.id.tvSave:
			SharedState.cropped = true;

			// Render the view and cut out the area covered by the image
			// imageBounds must lie inside the view. createBitmap throws IllegalArgumentException
			// if the crop rectangle runs past the rendered bitmap.
			Bitmap rendered = Bitmap.createBitmap(rotateView.getWidth(), rotateView.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(rendered);
			// Drawing the whole view captures the image as the DemoView shows it, at the view's
			// resolution rather than the bitmap's own.
			rotateView.draw(canvas);
			SharedState.croppedBitmap = Bitmap.createBitmap(rendered, rotateView.imageBounds.left, rotateView.imageBounds.top,
					rotateView.imageBounds.width(), rotateView.imageBounds.height());

			// ImageEditActivity reloads SharedState.croppedBitmap when its request code 9 comes
			// back with a non-null Intent. It does not examine the result code.
			setResult(9, new Intent());
			finish();
			break;
		case R.id.ivLeft:
			SharedState.croppedBitmap = RotateImageActivity.rotateBitmap(SharedState.croppedBitmap, -90.0f);
			this.rotateView.setBitmap(SharedState.croppedBitmap);

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rotate_image);
		this.rotateView = (DemoView) findViewById(R.id.ivRotate);
		this.saveButton = (Button) findViewById(R.id.tvSave);

		this.toolbar = (Toolbar) findViewById(R.id.toolbar_rotate);

		findViewById(R.id.ivLeft).setOnClickListener(this);
		findViewById(R.id.ivRigth).setOnClickListener(this);
		findViewById(R.id.ivFlipHorizontal).setOnClickListener(this);
		this.rotateView.setBitmap(SharedState.croppedBitmap);

		this.toolbar.setTitle(R.string.rotation);
		this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		this.toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);

		this.saveButton.setOnClickListener(this);
		this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				RotateImageActivity.this.finish();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * A negative scale on one axis mirrors the image, and createBitmap shifts the result back so
	 * the size is unchanged. Any type other than the two FlipMode values returns the same source
	 * object.
	 */
	private static Bitmap flipBitmap(Bitmap source, int type) {
		Matrix matrix = new Matrix();
		if (type == FlipMode.VERTICAL) {
			matrix.preScale(1.0f, -1.0f);
			return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		} else if (type == FlipMode.HORIZONTAL) {
			matrix.preScale(-1.0f, 1.0f);
			return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		}
		return source;
	}

	// Flip directions used by flipBitmap
	public static final class FlipMode {
		public static final int VERTICAL = 1;
		public static final int HORIZONTAL = 2;
		private static final int[] VALUES = new int[] { VERTICAL, HORIZONTAL };

		protected FlipMode() {
		}
	}
}
