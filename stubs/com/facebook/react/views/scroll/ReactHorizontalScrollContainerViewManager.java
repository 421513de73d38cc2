// Stand-in for React Native's ReactHorizontalScrollContainerViewManager: the manager of the AndroidHorizontalScrollContentView views.
package com.facebook.react.views.scroll;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactHorizontalScrollContainerViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "AndroidHorizontalScrollContentView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        // A plain FrameLayout here, not React Native's horizontal scroll container view.
        return new FrameLayout(context);
    }
}
