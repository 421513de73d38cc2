// Stand-in for React Native's view Event under the shrunk name the code uses: a() can coalesce, f() the event name,
// i() the event data.
package L3;

import com.facebook.react.bridge.WritableMap;

public abstract class f_2 {
    private final int surfaceId;
    private final int viewTag;

    protected f_2(int surfaceId, int viewTag) {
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
