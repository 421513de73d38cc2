/*
 * Applies one detection pass to the camera view. It records the latest result on the view, updates
 * the crop overlay's corners, stability flag and source size, then emits a document-detected
 * event. A null detection still updates the overlay, using the fallback size, and sends detected
 * false, zero confidence, page "none" and an empty point list. The overlay gets the corners passed
 * in, while the event carries the detection's points scaled by the source size.
 */
package app.scan;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerHelper;

import org.opencv.core.Point;

public final class DetectionResultRunnable implements Runnable {

    public final InventoryDocumentCamera view;

    /**
     * Null when nothing was detected in this pass.
     */
    public final DocumentDetection detection;

    /**
     * Passed straight to the overlay, which reads them as fractions of its content rect.
     */
    public final Point[] corners;

    public final boolean stable;

    /**
     * Used as the overlay's source size only when detection is null.
     */
    public final int fallbackWidth;

    public final int fallbackHeight;

    public DetectionResultRunnable(InventoryDocumentCamera inventoryDocumentCamera, DocumentDetection documentDetection, Point[] pointArr, boolean z, int i, int i2) {
        this.view = inventoryDocumentCamera;
        this.detection = documentDetection;
        this.corners = pointArr;
        this.stable = z;
        this.fallbackWidth = i;
        this.fallbackHeight = i2;
    }

    @Override
    public final void run() {
        int sourceWidth;
        int sourceHeight;
        DocumentDetection documentDetection = this.detection;
        // Stored first so that lastResult matches the event about to be sent.
        this.view.lastResult = documentDetection;
        CropQuadView cropQuadView = this.view.overlayView;

        Point[] pointArr = this.corners;

        if (documentDetection != null) {
            sourceWidth = documentDetection.sourceWidth;
            sourceHeight = documentDetection.sourceHeight;
        } else {
            sourceWidth = this.fallbackWidth;
            sourceHeight = this.fallbackHeight;
        }
        if (documentDetection != null) {
            String pageSelection = documentDetection.pageSelection;
        }
        cropQuadView.corners = pointArr;
        cropQuadView.stable = this.stable;
        cropQuadView.sourceWidth = sourceWidth;
        cropQuadView.sourceHeight = sourceHeight;
        // invalidate, unlike postInvalidate, is meant for the UI thread.
        cropQuadView.invalidate();
        WritableMap createMap = Arguments.createMap();
        createMap.putBoolean("detected", documentDetection != null);
        createMap.putBoolean("stable", this.stable);
        createMap.putDouble("confidence", documentDetection != null ? documentDetection.confidence : 0.0d);

        InventoryDocumentCamera view = this.view;

        // The fps entry is filled from the view's lastScore field.
        createMap.putDouble("fps", view.lastScore);
        createMap.putString("page", documentDetection != null ? documentDetection.pageSelection : "none");
        WritableArray createArray = Arguments.createArray();
        if (documentDetection != null) {
            // Fractions of the source size, sent as one {x, y} map per point in stored order.
            Point[] scaledPoints = documentDetection.scaledPoints();
            if (scaledPoints != null) {
                int length = scaledPoints.length;
                for (int i = 0; i < length; i++) {
                    Point point = scaledPoints[i];
                    WritableMap createMap2 = Arguments.createMap();
                    createMap2.putDouble("x", point.x);
                    createMap2.putDouble("y", point.y);
                    createArray.pushMap(createMap2);
                }
            }
        }
        createMap.putArray("points", createArray);
        InventoryDocumentCamera view2 = this.view;

        // The event is addressed by the view's surface id and its view id.
        int q = UIManagerHelper.getSurfaceId(view2);

        // Type 1 gives the event the name topDocumentDetected.
        DocumentCameraEvent documentCameraEvent = new DocumentCameraEvent(q, this.view.getId(), createMap, 1);

        view2.emitEvent(documentCameraEvent);
    }
}
