// Stand-in for CameraX's StreamSpec (not an OpenCV loader).
package app.camera;

import android.util.Size;

public class OpenCvLoader {
    public Size resolution;
}
