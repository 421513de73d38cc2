// Stand-in for CameraX's VideoCapture cancellation listener (kind 14): it takes the stream-update callback off the
// session once the update future is done or cancelled.
package listeners;

import app.camera.VideoCaptureSession;

import java.util.concurrent.atomic.AtomicBoolean;

import video.StreamUpdateListener;

public final class ProviderCallback implements Runnable {
    public final AtomicBoolean done;
    public final VideoCaptureSession session;
    public final StreamUpdateListener listener;
    public final int kind;

    public ProviderCallback(AtomicBoolean done, VideoCaptureSession session, StreamUpdateListener listener, int kind) {
        this.done = done;
        this.session = session;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.streamInfo.unregister(listener);
    }
}
