// Stand-in for CameraX extensions' Camera2ExtensionsVendorExtender: the mode, the platform extension type, and what
// it keeps to query the camera.
package modes;

import inventory.InventoryCallback;
import vendor.Camera2ExtensionsInfo;

public final class ExtensionCaptureMode extends CaptureMode {
    public int mode;
    public Camera2ExtensionsInfo extensionsInfo;
    public InventoryCallback callback;
    public int extensionType;
}
