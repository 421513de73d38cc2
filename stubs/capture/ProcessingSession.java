// Stand-in for CameraX's ProcessingCaptureSession (a camera session) under the names the code uses.
package capture;

public class ProcessingSession {
    public volatile boolean closed;
    public volatile boolean released;

    public void close() {
        closed = true;
    }

    public void release() {
        closed = true;
        released = true;
    }
}
