// Stand-in for CameraX's CameraCaptureResult (type only here).
package app.camera;

public interface CompletedCaptureInfo {
}
