// Stand-in for the GL wallpaper service library (a.a.a.a.i): these machines have no GL, so the
// engine only keeps its renderer and never draws.
package a.a.a.a;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

public abstract class i extends WallpaperService {

    /** The renderer the engine draws with; a GLSurfaceView can take the same one. */
    public interface b extends GLSurfaceView.Renderer {
    }

    public class GLEngine extends Engine {
        private b renderer;

        public void setRenderer(b renderer) {
            this.renderer = renderer;
        }

        public b getRenderer() {
            return renderer;
        }
    }
}
