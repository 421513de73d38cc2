// Stand-in for CameraX's NoMetadataImageReader: a reader whose images carry no capture metadata.
package wrappers;

import android.view.Surface;

import java.util.concurrent.Executor;

import camera.ImageReaderHandle;
import capture.ImageListener;
import readers.PlatformImageReader;

public final class NoMetadataReader implements ImageReaderHandle {
    public final PlatformImageReader reader;

    public NoMetadataReader(PlatformImageReader reader) {
        this.reader = reader;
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
