// Stand-in for CameraX's CaptureNode image-available listeners: kind 0 for postview images, 1 for captured images.
package capture;

import pipeline.CaptureNodeState;

public final class ImageListener {
    public final CaptureNodeState state;
    public final int kind;

    public ImageListener(CaptureNodeState state, int kind) {
        this.state = state;
        this.kind = kind;
    }
}
