// Stand-in for CameraX's VideoCapture stream-update capture callback: the first completed capture settles the
// completer and the callback leaves the session.
package video;

import app.camera.CaptureCallback;
import app.camera.CompletedCaptureInfo;
import app.camera.VideoCaptureSession;

import java.util.concurrent.atomic.AtomicBoolean;

import futures.FutureResult;

public final class StreamUpdateListener extends CaptureCallback {
    public final AtomicBoolean done;
    public final FutureResult completer;
    public final VideoCaptureSession session;

    public StreamUpdateListener(AtomicBoolean done, FutureResult completer, VideoCaptureSession session) {
        this.done = done;
        this.completer = completer;
        this.session = session;
    }

    @Override
    public void onCaptureCompleted(int requestId, CompletedCaptureInfo captureResult) {
        if (!done.getAndSet(true)) {
            completer.complete(null);
            session.streamInfo.unregister(this);
        }
    }
}
