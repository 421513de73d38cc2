// Stand-in for React Native's ReactViewManager: the manager of the RCTView views.
package com.facebook.react.views.view;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "RCTView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }
}
