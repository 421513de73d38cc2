// Stand-in for CameraX's CaptureNode release step: closes one image reader once its surface has terminated.
package capture;

import image.SafeCloseReader;

public final class ReaderCloser implements Runnable {
    public final SafeCloseReader reader;
    public final int kind;

    public ReaderCloser(SafeCloseReader reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public void run() {
        reader.safeClose();
    }
}
