package com.valsadex.turkbayragi3d;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

/**
 * The live wallpaper: each engine draws the cube with its own CubeRenderer, which reads
 * preferences and resources through this service.
 */
public class CubeWallpaperService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new CubeEngine();
	}

	class CubeEngine extends GLEngine {
		CubeEngine() {
			CubeRenderer renderer = new CubeRenderer();
			renderer.context = CubeWallpaperService.this;
			setRenderer(renderer);
		}
	}
}
