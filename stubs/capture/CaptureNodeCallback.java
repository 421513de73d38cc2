// Stand-in for CameraX's CaptureNode camera-capture callback, bound to the node's state.
package capture;

import app.camera.CaptureCallback;
import pipeline.CaptureNodeState;

public final class CaptureNodeCallback extends CaptureCallback {
    public final int kind;
    public final CaptureNodeState state;

    public CaptureNodeCallback(int kind, CaptureNodeState state) {
        this.kind = kind;
        this.state = state;
    }
}
