/*
 * Describes an output surface by format, height and rotation, registers listeners on a given
 * executor, and exposes close and termination futures.
 */
package app.camera;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface SurfaceOutput {
    Surface getSurface();

    int getMaxImages();

    int getFormat();

    int getHeight();

    int getRotation();

    void addListener(app.camera.SurfaceRequestListener listener, Executor executor);

    y.d0 getTerminationFuture();

    y.d0 getCloseFuture();

    void close();

    void release();
}
