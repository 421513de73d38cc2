// Stand-in for CameraX's TextureViewImplementation.
package androidx.camera.view;

import android.graphics.Matrix;
import java.util.concurrent.atomic.AtomicReference;
import preview.OverlayView;
import preview.ViewEvent;

public class TextureViewImplementation extends ViewEvent {
    public boolean ready;
    public AtomicReference pending;

    public TextureViewImplementation(OverlayView parent, Matrix transform) {
        super(parent, transform);
    }
}
