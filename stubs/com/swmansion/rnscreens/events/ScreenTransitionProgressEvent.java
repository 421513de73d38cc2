// Stand-in for react-native-screens' ScreenTransitionProgressEvent.
package com.swmansion.rnscreens.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public class ScreenTransitionProgressEvent extends Event {
    private final float progress;
    private final boolean closing;
    private final boolean goingForward;
    /**
     * Unlike react-native-screens, which returns this key from getCoalescingKey, the stub only
     * stores it in a public field.
     */
    public final short coalescingKey;

    public ScreenTransitionProgressEvent(int surfaceId, int viewId, float progress, boolean closing, boolean goingForward, short coalescingKey) {
        super(surfaceId, viewId);
        this.progress = progress;
        this.closing = closing;
        this.goingForward = goingForward;
        this.coalescingKey = coalescingKey;
    }

    @Override
    public String f() {
        return "topTransitionProgress";
    }

    @Override
    public WritableMap i() {
        WritableMap data = Arguments.createMap();
        data.putDouble("progress", progress);
        data.putInt("closing", closing ? 1 : 0);
        data.putInt("goingForward", goingForward ? 1 : 0);
        return data;
    }
}
