// Stand-in for React Native's ReactDrawerLayoutManager: the manager of the AndroidDrawerLayout views.
package com.facebook.react.views.drawer;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactDrawerLayoutManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "AndroidDrawerLayout";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }
}
