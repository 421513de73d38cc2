// Stand-in for CameraX's Preview.SurfaceProvider under the shrunk names the code uses: a is onSurfaceRequested.
package y;

import androidx.camera.core.SurfaceRequest;

public interface k0_2 {
    void a(SurfaceRequest request);
}
