// Stand-in for the GL wallpaper service library (net.rbgrn.android.glwallpaperservice): these
// machines have no GL, so the engine only keeps its renderer and never draws.
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService extends WallpaperService {

    /** The renderer the engine draws with; a GLSurfaceView can take the same one. */
    public interface Renderer extends GLSurfaceView.Renderer {
    }

    public class GLEngine extends Engine {
        private Renderer renderer;

        public void setRenderer(Renderer renderer) {
            this.renderer = renderer;
        }

        public Renderer getRenderer() {
            return renderer;
        }
    }
}
