package app.scan;

import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerHelper;

import java.io.File;

import y.W_2;

/**
 * The document camera's saved-image callback: reports the written photo (topDocumentPhotoCaptured,
 * type 3) or the failure (a camera error), and in both cases frees the camera for the next capture.
 */
public final class ImageSavedCallback implements W_2.OnImageSavedCallback {
    public final InventoryDocumentCamera view;
    public final File output;

    // kind is the merged callback's case; the document camera only uses 0.
    public ImageSavedCallback(InventoryDocumentCamera view, int kind, File output) {
        this.view = view;
        this.output = output;
    }

    @Override
    public void onImageSaved(Uri savedUri) {
        view.getCapturing().set(false);
        WritableMap payload = Arguments.createMap();
        payload.putString("path", output.getAbsolutePath());
        payload.putString("uri", savedUri.toString());
        view.emitEvent(new DocumentCameraEvent(UIManagerHelper.getSurfaceId(view), view.getId(), payload, 3));
    }

    @Override
    public void onError(Exception error) {
        view.getCapturing().set(false);
        view.sendError("camera_capture_failed", String.valueOf(error.getMessage()));
    }
}
