// Stand-in for React Native's ReactUnimplementedViewManager: the manager of the UnimplementedNativeView views.
package com.facebook.react.views.unimplementedview;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactUnimplementedViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "UnimplementedNativeView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        // A plain FrameLayout here, not React Native's placeholder view.
        return new FrameLayout(context);
    }
}
