package tasks;

import app.scan.InventoryDocumentCamera;

import compat.FetchTask;

import futures.FutureResult;

/**
 * Runnable merged from several lambdas, chosen by kind. 24: a document camera frame failed to
 * analyse, reported to the view as a camera error. Any other kind (14): settles a fetch of an
 * observable's current value.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public ActionRunnable(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 24:
                Throwable error = (Throwable) this.argument;
                ((InventoryDocumentCamera) this.target).sendError("camera_analysis_failed", String.valueOf(error.getMessage()));
                break;
            default:
                ((FutureResult) this.argument).complete(((FetchTask) this.target).value);
                break;
        }
    }
}
