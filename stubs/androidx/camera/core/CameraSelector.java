// Stand-in for CameraX's CameraSelector as the document camera uses it: DEFAULT_BACK_CAMERA, the only camera of the
// device stand-in (Y.g).
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
