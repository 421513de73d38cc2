// Stand-in for CameraX's PostviewSettings: the postview image format and size.
package capture;

import android.util.Size;

public final class PostviewSettings {
    public int format;
    public Size size;
}
