// Stand-in for CameraX's ImageReaderProxy.
package camera;

import android.view.Surface;

import java.util.concurrent.Executor;

import capture.ImageListener;

/**
 * Omits acquireLatestImage and most other methods.
 */
public interface ImageReaderHandle {
    Surface getSurface();

    void setOnImageAvailableListener(ImageListener listener, Executor executor);

    void close();
}
