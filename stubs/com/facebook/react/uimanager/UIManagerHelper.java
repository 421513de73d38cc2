// Stand-in for React Native's UIManagerHelper.
package com.facebook.react.uimanager;

import android.content.Context;
import android.view.View;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class UIManagerHelper {
    public static int getSurfaceId(View view) {
        Context context = view.getContext();
        return context instanceof ThemedReactContext ? ((ThemedReactContext) context).surfaceId : -1;
    }

    public static EventDispatcher getEventDispatcherForReactTag(ReactContext context, int reactTag) {
        // Ignores reactTag, unlike React Native, which chooses the UIManager from it.
        return context.getEventDispatcher();
    }
}
