// Stand-in for CameraX's CameraSelector as the document camera uses it: DEFAULT_BACK_CAMERA, the only camera of the
// device stand-in (Y.g).
package app.scan;

public final class DefaultCameraSelection {
    public static final DefaultCameraSelection DEFAULT_BACK_CAMERA = new DefaultCameraSelection();
}
