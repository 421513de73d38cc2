// Stand-in for CameraX's Preview.SurfaceProvider under the name the code uses.
package surface;

public interface SurfaceRequestListener {
    void onSurfaceRequested(PendingSurface request);
}
