// Stand-in for CameraX's SurfaceOutputImpl (not app.camera.SurfaceOutputImpl): closeFuture is its close completer.
package surface;

import futures.FutureResult;

public final class SurfaceOutputImpl {
    public FutureResult closeFuture;
}
