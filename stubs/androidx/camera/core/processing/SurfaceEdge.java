// Stand-in for CameraX's SurfaceEdge: a stream's spec, its settable surface and its consumer link.
package androidx.camera.core.processing;

import androidx.camera.core.impl.StreamSpec;
import androidx.core.util.Preconditions;
import listenable.SettableFuture;

public class SurfaceEdge {
    public StreamSpec spec;
    public boolean hasCameraTransform;
    public SettableSurface surfaceHolder;
    public boolean consumerLinked;
    public boolean closed;

    public void checkNotClosed() {
        Preconditions.checkState("Edge is already closed.", !closed);
    }

    // CameraX's SurfaceEdge.SettableSurface: a surface that is provided later, through its future.
    public static class SettableSurface {
        public final SettableFuture surface = new SettableFuture();
        // The completer of the surface future, as CallbackToFutureAdapter hands it over.
        public futures.FutureResult completer;

        public SettableFuture surfaceFuture() {
            return surface;
        }
    }
}
