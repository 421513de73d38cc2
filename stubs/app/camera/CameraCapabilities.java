// Stand-in for CameraX's SessionProcessor as its capability checks read it: the zoom range and supported operations.
package app.camera;

import android.util.Range;

public interface CameraCapabilities {
    Range<Float> getZoomRange();

    int[] getSupportedFeatures();
}
