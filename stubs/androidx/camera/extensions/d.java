// Stand-in for CameraX's ExtensionsManager under the shrunk names the code uses: d its Camera2ExtensionsInfo, e the
// vendor extender used when extensions are unavailable.
package androidx.camera.extensions;

import modes.CaptureMode;
import vendor.Camera2ExtensionsInfo;

public final class d {
    public static final CaptureMode e = new CaptureMode();
    public Camera2ExtensionsInfo d;
}
