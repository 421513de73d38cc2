// Stand-in for CameraX's SurfaceEdge (not a view): a stream's spec, its settable surface and its consumer link.
package processing;

import app.camera.OpenCvLoader;
import checks.CursorUtils;

public class PreviewView {
    public OpenCvLoader spec;
    public boolean hasCameraTransform;
    public DetectionResult surfaceHolder;
    public boolean consumerLinked;
    public boolean closed;

    public void checkNotClosed() {
        CursorUtils.checkState("Edge is already closed.", !closed);
    }
}
