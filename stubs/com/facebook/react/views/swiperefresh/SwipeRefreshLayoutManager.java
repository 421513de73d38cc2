// Stand-in for React Native's SwipeRefreshLayoutManager: the manager of the AndroidSwipeRefreshLayout views.
package com.facebook.react.views.swiperefresh;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class SwipeRefreshLayoutManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "AndroidSwipeRefreshLayout";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        // A plain FrameLayout here, not React Native's swipe-refresh layout.
        return new FrameLayout(context);
    }
}
