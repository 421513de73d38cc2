// Stand-in for vision-camera's payload-less view events (preview started/stopped, started/stopped), picked by
// kind.
package events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class ViewEvent extends Event {
    public final int kind;

    public ViewEvent(int surfaceId, int viewId, int kind) {
        super(surfaceId, viewId);
        this.kind = kind;
    }

    @Override
    public String f() {
        // Any kind other than 5, 6 or 7 gives topStopped.
        switch (kind) {
            case 5: return "topPreviewStarted";
            case 6: return "topPreviewStopped";
            case 7: return "topStarted";
            default: return "topStopped";
        }
    }

    @Override
    public WritableMap i() {
        return Arguments.createMap();
    }
}
