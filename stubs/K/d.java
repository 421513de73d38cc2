// Stand-in for a CameraX surface-result listener (a merged lambda class) under the shrunk name the code uses: kind 0
// releases the surface and its SurfaceTexture once the camera is done with them.
package K;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.function.Consumer;

public final class d implements Consumer<Object> {
    private final Surface surface;
    private final int kind;
    private final SurfaceTexture texture;

    public d(Surface surface, int kind, SurfaceTexture texture) {
        this.surface = surface;
        this.kind = kind;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        if (kind == 0) {
            surface.release();
            texture.release();
        }
    }
}
