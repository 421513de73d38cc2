// Stand-in for CameraX's AndroidImageReaderProxy, on android.media.ImageReader. The listener is kept for the images
// the stand-in camera would deliver.
package readers;

import android.media.ImageReader;
import android.view.Surface;

import java.util.concurrent.Executor;

import camera.ImageReaderHandle;
import capture.ImageListener;

public final class PlatformImageReader implements ImageReaderHandle {
    public final ImageReader reader;
    public ImageListener listener;
    public Executor listenerExecutor;

    public PlatformImageReader(ImageReader reader) {
        this.reader = reader;
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public synchronized void setOnImageAvailableListener(ImageListener listener, Executor executor) {
        this.listener = listener;
        this.listenerExecutor = executor;
    }

    @Override
    public void close() {
        reader.close();
    }
}
