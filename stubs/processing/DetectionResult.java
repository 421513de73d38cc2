// Stand-in for CameraX's SurfaceEdge.SettableSurface: a surface that is provided later, through its future.
package processing;

import listenable.SettableFuture;

public class DetectionResult {
    public final SettableFuture surface = new SettableFuture();
    // The completer of the surface future, as CallbackToFutureAdapter hands it over.
    public futures.FutureResult completer;

    public SettableFuture surfaceFuture() {
        return surface;
    }
}
