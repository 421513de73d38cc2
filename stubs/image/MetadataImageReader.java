// Stand-in for CameraX's MetadataImageReader: a platform image reader with the capture callback that would pair
// images with capture results (the stand-in camera reports none).
package image;

import android.media.ImageReader;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.camera.CaptureCallback;
import app.camera.NoOpCaptureCallback;
import camera.ImageReaderHandle;
import capture.ImageListener;
import readers.PlatformImageReader;

public final class MetadataImageReader implements ImageReaderHandle {
    public final PlatformImageReader reader;
    public final CaptureCallback captureCallback = new NoOpCaptureCallback();

    public MetadataImageReader(int width, int height, int format, int maxImages) {
        reader = new PlatformImageReader(ImageReader.newInstance(width, height, format, maxImages));
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public void setOnImageAvailableListener(ImageListener listener, Executor executor) {
        reader.setOnImageAvailableListener(listener, executor);
    }

    @Override
    public void close() {
        reader.close();
    }
}
