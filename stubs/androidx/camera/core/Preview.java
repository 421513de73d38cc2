// Stand-in for CameraX's Preview, only for its nested SurfaceProvider.
package androidx.camera.core;

public final class Preview {
    // Stand-in for CameraX's Preview.SurfaceProvider.
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }
}
