// Stand-in for CameraX's DeferrableSurface: a surface with a size and format, whose termination future completes
// once it is closed (the stand-in counts no uses).
package app.camera;

import android.util.Size;

import listenable.SettableFuture;

public abstract class SurfaceOutputBase {
    public final Size size;
    public final int format;
    public final SettableFuture terminationFuture = new SettableFuture();

    public SurfaceOutputBase(Size size, int format) {
        this.size = size;
        this.format = format;
    }

    // CameraX's defaults: undefined size (0x0) and format 34 (PRIVATE).
    public SurfaceOutputBase() {
        this(new Size(0, 0), 34);
    }

    // provideSurface: the future of the surface itself.
    public abstract com.google.common.util.concurrent.ListenableFuture getSurfaceFuture();

    public void close() {
        terminationFuture.complete(null);
    }
}
