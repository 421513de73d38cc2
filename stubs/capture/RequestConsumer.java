// Stand-in for CameraX's CaptureNode request listeners: kind 0 with metadata, 1 without, 2 for errors.
package capture;

import pipeline.CaptureNodeState;

public final class RequestConsumer {
    public final CaptureNodeState state;
    public final int kind;

    public RequestConsumer(CaptureNodeState state, int kind) {
        this.state = state;
        this.kind = kind;
    }
}
