/*
 * Lets the user replace the background picture. On creation the preview shows the file at
 * StoragePaths.backImagePath through BitmapUtils.loadCroppedBitmap, or the bundled bg1 when no
 * such file exists. The pick button starts a gallery request tagged PICK_FROM_GALLERY.
 * onActivityResult decodes the chosen picture, crops it to the screen ratio kept in the default
 * preferences, writes it over backImagePath as JPEG and then shows it. The preview field is shared
 * between onCreate and the result handler.
 */
package com.valsadex.turkbayragi3d;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.valsadex.turkbayragi3d.util.BitmapUtils;
import com.valsadex.turkbayragi3d.util.Constants.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background: shows the current background (backImagePath, else bg1) and replaces it with a
 * gallery picture cut, centred, to the screen's proportions.
 */
public class ActBGselection extends AppCompatActivity {
	/**
	 * Request code matched in onActivityResult to tell this gallery pick apart from any other
	 * result.
	 */
	private static final int PICK_FROM_GALLERY = 1;
	private ImageView preview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_bgselection);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.background);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		this.preview = (ImageView) findViewById(R.id.ivBackground);
		if (new File(StoragePaths.backImagePath).exists()) {
			this.preview.setImageBitmap(BitmapUtils.loadCroppedBitmap(StoragePaths.backImagePath));
		} else {
			this.preview.setImageResource(R.drawable.bg1);
		}

		findViewById(R.id.btnPickBackground).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent galleryIntent = new Intent(Intent.ACTION_PICK);
				galleryIntent.setType("image/*");
				startActivityForResult(galleryIntent, PICK_FROM_GALLERY);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or another request code returns without touching the file or the
		// preview.
		if (requestCode != PICK_FROM_GALLERY || resultCode != RESULT_OK) {
			return;
		}
		Bitmap picked = null;
		// Any exception from resolving the path or decoding leaves picked null, which the toast
		// below reports.
		try {
			picked = BitmapFactory.decodeFile(BitmapUtils.getRealPathFromUri(this, data.getData()));
		} catch (Exception e) {
		}
		if (picked == null) {
			Toast.makeText(getApplicationContext(), R.string.this_image_is_currented_please_select_other_, Toast.LENGTH_SHORT).show();
			return;
		}

		// The widest or tallest centred part of the picture with the screen's proportions.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The ratio is width over height; when no screen size is stored, the defaults 640 and 960
		// give about 0.667.
		float ratio = (float) prefs.getInt("screen_width", 640) / prefs.getInt("screen_height", 960);
		int width = picked.getWidth();
		int height = picked.getHeight();
		// Example with ratio 0.667: a 1200x900 picture has 1200 > 600, so width becomes 600 and
		// the crop starts at x 300, y 0; a 400x900 picture gets height round(400/0.667) = 600 and
		// starts at y 150.
		if (width > height * ratio) {
			width = Math.round(height * ratio);
		} else {
			height = Math.round(width / ratio);
		}
		Bitmap background = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2,
				(picked.getHeight() - height) / 2, width, height);

		// The directories must exist before FileOutputStream opens the path, or opening it fails.
		BitmapUtils.ensureDirectories();
		try (FileOutputStream out = new FileOutputStream(StoragePaths.backImagePath)) {
			// A false result from compress is turned into an exception, so that failure takes the
			// same toast-and-return path as an I/O error.
			if (!background.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("not written: " + StoragePaths.backImagePath);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), R.string.image_not_saved, Toast.LENGTH_SHORT).show();
			return;
		}
		// The preview is updated only after a successful save, so it matches what is stored on
		// disk.
		this.preview.setImageBitmap(background);
	}
}
