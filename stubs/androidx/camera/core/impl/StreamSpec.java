// Stand-in for CameraX's StreamSpec.
package androidx.camera.core.impl;

import android.util.Size;

public class StreamSpec {
    public Size resolution;
}
