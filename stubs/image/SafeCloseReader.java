// Stand-in for CameraX's SafeCloseImageReaderProxy.
package image;

import camera.ImageReaderHandle;

public final class SafeCloseReader {
    public final ImageReaderHandle reader;

    public SafeCloseReader(ImageReaderHandle reader) {
        this.reader = reader;
    }

    /**
     * This closes at once; CameraX's safeClose waits for outstanding images.
     */
    public synchronized void safeClose() {
        reader.close();
    }
}
