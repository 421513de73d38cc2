// Stand-in for CameraX's SurfaceViewImplementation under the name the code uses.
package preview;

import android.graphics.Matrix;

public class Candidate extends ViewEvent {
    public Candidate(OverlayView parent, Matrix transform) {
        super(parent, transform);
    }
}
