/*
 * Declares the five capture event hooks, each keyed by an int id, so subclasses such as the
 * composite and no-op callbacks override only what they handle.
 */
package app.camera;

/**
 * Receiver of capture events. Every method does nothing by default.
 */
public abstract class CaptureCallback {
    public void onCaptureStarted(int sessionId) { }

    public void onCaptureCompleted(int requestId, CompletedCaptureInfo captureResult) { }

    public void onCaptureProgressed(int requestId, CaptureResultWrapper progress) { }

    public void onPhotoStateChanged(int sessionId, int state) { }

    public void onCaptureAborted(int captureRequestId) { }
}
