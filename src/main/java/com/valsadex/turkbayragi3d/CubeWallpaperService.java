package com.valsadex.turkbayragi3d;

import a.a.a.a.i;

/**
 * The live wallpaper: each engine draws the cube with its own CubeRenderer, which reads
 * preferences and resources through this service.
 */
public class CubeWallpaperService extends i {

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
