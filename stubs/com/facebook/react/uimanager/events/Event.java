// Stand-in for React Native's view Event under the shrunk member names the code uses: a() can coalesce, f() the event
// name, i() the event data.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event {
    private final int surfaceId;
    private final int viewTag;

    protected Event(int surfaceId, int viewTag) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
    }

    public final int getSurfaceId() {
        return surfaceId;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public boolean a() {
        return true;
    }

    public abstract String f();

    public WritableMap i() {
        return null;
    }
}
