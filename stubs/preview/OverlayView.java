// Stand-in for CameraX's PreviewView under the names the code uses.
package preview;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.camera.core.impl.CameraInternal;
import java.util.concurrent.atomic.AtomicReference;
import androidx.camera.core.SurfaceRequest;

public class OverlayView extends FrameLayout {
    public CameraInternal.Info cameraInfo;
    public final ViewPortState viewPort = new ViewPortState();
    public ViewEvent implementation;
    // 0: performance (SurfaceView), 1: compatible (TextureView).
    public int renderMode;
    public final Matrix transform = new Matrix();
    public final MutableLiveData streamState = new MutableLiveData();
    public final AtomicReference<StateObserver> activeObserver = new AtomicReference<>();
    public final View overlay;

    public OverlayView(Context context) {
        super(context);
        overlay = new View(context);
    }

    // A TextureView is needed below API 25 or when the compatible mode is asked for.
    public static boolean needsCompatMode(SurfaceRequest request, int renderMode) {
        return Build.VERSION.SDK_INT <= 24 || renderMode == 1;
    }
}
