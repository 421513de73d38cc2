// Stand-in for CameraX's DualOutConfig: the primary and secondary output configs.
package dualsurface;

import android.graphics.Rect;

public final class DualOutputSpec {
    public OutConfig primary;
    public OutConfig secondary;

    // CameraX's OutConfig: crop, rotation, mirroring and format of one output.
    public static final class OutConfig {
        public Rect cropRect;
        public int rotationDegrees;
        public boolean mirroring;
        public int format;
    }
}
