/*
 * Maps three seek bars onto integer values in the default SharedPreferences. For each bar, bind
 * reads the stored value or a default, sets the bar's range and position, and from then on writes
 * back and relabels on every change. prefs must be set before the three bind calls, because bind
 * reads from it and its listeners write to it.
 */
package com.valsadex.turkbayragi3d;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Cube control: the camera distance "cube" (5 to 13) and the spin speeds "xsize" and "ysize"
 * (0 to MAX_SPEED) that CubeRenderer rereads every frame. Each bar stores its value as it moves.
 */
public class CubeControlActivity extends AppCompatActivity {
	private static final int MIN_DISTANCE = 5;
	private static final int MAX_DISTANCE = 13;
	private static final int MAX_SPEED = 5;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_cubecontrol);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.cube_control);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default of 9 is used until a distance has been stored. With the range 5 to 13, the
		// bar runs 0 to 8 and starts at 4.
		bind(R.id.sbDistance, R.id.tvDistance, R.string.cube_distance, "cube", 9, MIN_DISTANCE, MAX_DISTANCE);
		bind(R.id.sbSpeedX, R.id.tvSpeedX, R.string.speed_x, "xsize", 1, 0, MAX_SPEED);
		bind(R.id.sbSpeedY, R.id.tvSpeedY, R.string.speed_y, "ysize", 1, 0, MAX_SPEED);
	}

	// The bar's progress runs from 0, so it holds the value less min.
	private void bind(int barId, int valueId, final int labelId, final String key, int defValue, final int min, int max) {
		SeekBar bar = (SeekBar) findViewById(barId);
		final TextView value = (TextView) findViewById(valueId);
		int stored = this.prefs.getInt(key, defValue);
		// Example for the distance bar: max 13 - 5 = 8, a stored 9 gives progress 4, and dragging
		// to the end stores 8 + 5 = 13.
		bar.setMax(max - min);
		// setProgress clamps to the bar's range, while the label below still shows the raw stored
		// value.
		bar.setProgress(stored - min);
		// The label string resource takes the value as its format argument.
		value.setText(getString(labelId, stored));
		// The listener is attached after setProgress, so putting the bar into its starting
		// position writes nothing back.
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				value.setText(getString(labelId, progress + min));
				// commit writes synchronously on every step of a drag, so the renderer's next read
				// sees the new value.
				prefs.edit().putInt(key, progress + min).commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
