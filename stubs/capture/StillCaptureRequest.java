// Stand-in for CameraX's still-capture request: its kind and the completer of its result.
package capture;

import futures.FutureResult;

public final class StillCaptureRequest {
    public final int kind;
    public final FutureResult completer;

    public StillCaptureRequest(int kind, FutureResult completer) {
        this.kind = kind;
        this.completer = completer;
    }
}
