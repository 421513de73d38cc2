// Stand-in for CameraX's Preview.SurfaceProvider under the name the code uses.
package surface;

import androidx.camera.core.SurfaceRequest;

public interface SurfaceRequestListener {
    void onSurfaceRequested(SurfaceRequest request);
}
