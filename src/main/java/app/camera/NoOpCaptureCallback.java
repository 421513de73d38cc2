/*
 * Empty callback that CompositeCaptureCallback filters out; events not overridden here fall back
 * to the equally empty base defaults.
 */
package app.camera;

/**
 * No-op call back which does not do anything.
 */
public final class NoOpCaptureCallback extends CaptureCallback {
    @Override
    public void onCaptureCompleted(int sessionId, CompletedCaptureInfo captureResult) {}

    @Override
    public void onCaptureProgressed(int sessionId, CaptureResultWrapper progress) {}

    @Override
    public void onCaptureAborted(int sessionId) {}
}
