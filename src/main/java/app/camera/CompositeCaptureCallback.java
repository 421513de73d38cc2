/*
 * Fans every capture event out to a list of callbacks built in the constructor. The constructor
 * drops NoOpCaptureCallback instances, and each override then walks the list in insertion order.
 * The list is public and mutable, so callbacks added later also receive events and skip the no-op
 * filter.
 */
package app.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Store multiple CaptureCallbacks and delegate capture notifications to all
 * associated CaptureCallbacks, skipping {@link NoOpCaptureCallback} instances.
 *
 * All listener are notified in the order in which they're passed into the constructor.
 */
public final class CompositeCaptureCallback extends CaptureCallback {
    public final ArrayList<CaptureCallback> mCallbacks = new ArrayList<>();

    /**
     * The untyped List is cast per element, so a non-CaptureCallback element throws
     * ClassCastException here. A null element is kept because instanceof is false for null, and
     * the first dispatched event then throws NullPointerException.
     */
    public CompositeCaptureCallback(List callbacks) {
        for (CaptureCallback cb: (List<CaptureCallback>) callbacks) {
            if (!(cb instanceof NoOpCaptureCallback)) {
                mCallbacks.add(cb);
            }
        }
    }

    @Override
    public void onCaptureStarted(int sessionId) {
        // Dispatch runs sequentially on the caller's thread, so an exception from one callback
        // stops the later callbacks from being notified of that event.
        for (CaptureCallback c: mCallbacks) {
            c.onCaptureStarted(sessionId);
        }
    }

    @Override
    public void onCaptureCompleted(int sessionId, CompletedCaptureInfo captureResult) {
        for (CaptureCallback c: mCallbacks) {
            c.onCaptureCompleted(sessionId, captureResult);
        }
    }

    @Override
    public void onCaptureProgressed(int sessionId, CaptureResultWrapper progress) {
        for (CaptureCallback c: mCallbacks) {
            c.onCaptureProgressed(sessionId, progress);
        }
    }

    @Override
    public void onPhotoStateChanged(int sessionId, int state) {
        for (CaptureCallback c: mCallbacks) {
            c.onPhotoStateChanged(sessionId, state);
        }
    }

    @Override
    public void onCaptureAborted(int sessionId) {
        for (CaptureCallback c: mCallbacks) {
            c.onCaptureAborted(sessionId);
        }
    }
}
