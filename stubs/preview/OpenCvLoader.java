// Stand-in for CameraX's TextureViewImplementation under the name the code uses (no OpenCV here).
package preview;

import android.graphics.Matrix;
import java.util.concurrent.atomic.AtomicReference;

public class OpenCvLoader extends ViewEvent {
    public boolean ready;
    public AtomicReference pending;

    public OpenCvLoader(OverlayView parent, Matrix transform) {
        super(parent, transform);
    }
}
