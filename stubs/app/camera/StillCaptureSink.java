// Stand-in for CameraX's still-capture submitter: it queues the requests submitted to it.
package app.camera;

import capture.StillCaptureRequest;

import java.util.ArrayList;
import java.util.List;

public final class StillCaptureSink {
    public final List<StillCaptureRequest> pending = new ArrayList<>();

    public synchronized void submit(StillCaptureRequest request) {
        pending.add(request);
    }
}
