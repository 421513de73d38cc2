/*
 * React Native event that carries a prepared WritableMap and takes its registered name from an
 * integer type. f maps types 0 to 9 to names, and every other type, including the 10 set by the
 * three-argument constructor, to topAccessibilityAction. i returns the same payload for every
 * type. a returns false for type 4 and defers to the base class otherwise.
 */
package app.scan;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class DocumentCameraEvent extends Event {

    /**
     * Values 0 to 9 select a named event; any other value falls through to the default name.
     */
    public final int eventType;

    public final WritableMap payload;

    public DocumentCameraEvent(int i, int i2, WritableMap writableMap, int i3) {
        // The base constructor takes the surface id first, then the view id.
        super(i, i2);
        this.eventType = i3;
        this.payload = writableMap;
    }

    @Override
    public boolean a() {
        switch (this.eventType) {
            case 4:
                return false;
            default:
                return super.a();
        }
    }

    @Override
    // Event
    public final String f() {
        switch (this.eventType) {
            case 0:
                return "topDocumentCameraError";
            case 1:
                return "topDocumentDetected";
            case 2:
                return "topDocumentPageSelected";
            case 3:
                return "topDocumentPhotoCaptured";
            case 4:
                return "topPhotoPress";
            case 5:
                return "topCameraAverageFpsChanged";
            case 6:
                return "topCameraError";
            case 7:
                return "topCameraOutputOrientationChanged";
            case 8:
                return "topCameraPreviewOrientationChanged";
            case 9:
                return "topCameraShutter";
            default:
                return "topAccessibilityAction";
        }
    }

    @Override
    // Event
    public final WritableMap i() {
        switch (this.eventType) {
            case 0:
                // Every branch returns the same map, so the type changes only the name and the
                // result of a().
                return this.payload;
            case 1:
                return this.payload;
            case 2:
                return this.payload;
            case 3:
                return this.payload;
            case 4:
                return this.payload;
            case 5:
                return this.payload;
            case 6:
                return this.payload;
            case 7:
                return this.payload;
            case 8:
                return this.payload;
            case 9:
                return this.payload;
            default:
                return this.payload;
        }
    }

    /**
     * The page-selected event (type 2): the tapped horizontal fraction and the current run of
     * stable frames.
     */
    public static DocumentCameraEvent ratio(int surfaceId, int viewId, float ratio, int stableFrameCount) {
        WritableMap payload = Arguments.createMap();
        // The fraction is sent as a double under key x; e.g. a tap a quarter of the way across
        // sends 0.25.
        payload.putDouble("x", ratio);
        payload.putInt("stableFrames", stableFrameCount);
        return new DocumentCameraEvent(surfaceId, viewId, payload, 2);
    }

    public DocumentCameraEvent(WritableMap writableMap, int i, int i2) {
        super(i, i2);
        // Type 10 has no case in f(), so these events are named topAccessibilityAction.
        this.eventType = 10;
        this.payload = writableMap;
    }
}
