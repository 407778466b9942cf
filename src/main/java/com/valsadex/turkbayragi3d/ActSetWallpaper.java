/*
 * Shows a running preview of the cube by giving a GLSurfaceView its own CubeRenderer with this
 * activity as context. A button opens the system live-wallpaper screen preselected on
 * CubeWallpaperService. The surface view is kept in a field so the activity's onPause and onResume
 * can be passed on to it.
 */
package com.valsadex.turkbayragi3d;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Preview: the cube spinning on a GLSurfaceView, and a button that asks the system to set the live
 * wallpaper.
 */
public class ActSetWallpaper extends AppCompatActivity {
	private GLSurfaceView surfaceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_setwallpaper);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.preview);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		CubeRenderer renderer = new CubeRenderer();
		// The context is set before the renderer is handed to the view, because the renderer reads
		// preferences and resources through it.
		renderer.context = this;
		this.surfaceView = (GLSurfaceView) findViewById(R.id.glPreview);
		this.surfaceView.setRenderer(renderer);

		findViewById(R.id.btnSetWallpaper).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The component extra names this app's wallpaper service, so the system opens its
				// preview directly instead of the general list.
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(ActSetWallpaper.this, CubeWallpaperService.class));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// GLSurfaceView needs these lifecycle calls forwarded to pause and resume its rendering
		// thread and GL context.
		this.surfaceView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.surfaceView.onResume();
	}
}
