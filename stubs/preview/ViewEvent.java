// Stand-in for CameraX's PreviewViewImplementation under the name the code uses (the preview is not rendered).
package preview;

import android.graphics.Matrix;
import app.camera.ConsumerAdapter;
import androidx.camera.core.SurfaceRequest;

public class ViewEvent {
    public final OverlayView parent;
    public final Matrix transform;
    public SurfaceRequest request;
    public ConsumerAdapter onSurfaceNotInUse;

    public ViewEvent(OverlayView parent, Matrix transform) {
        this.parent = parent;
        this.transform = transform;
    }

    public void attach(SurfaceRequest request, ConsumerAdapter onSurfaceNotInUse) {
        this.request = request;
        this.onSurfaceNotInUse = onSurfaceNotInUse;
    }
}
