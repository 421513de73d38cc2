// Stand-in for React Native's ReactHorizontalScrollViewManager: the manager of the AndroidHorizontalScrollView views.
package com.facebook.react.views.scroll;

import android.widget.HorizontalScrollView;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactHorizontalScrollViewManager extends ViewGroupManager<HorizontalScrollView> {
    // Kotlin's default-argument constructor form (the arguments left out take their defaults).
    public ReactHorizontalScrollViewManager(Object fpsListener, int defaultsMask, Object marker) {
    }

    @Override
    public String getName() {
        return "AndroidHorizontalScrollView";
    }

    @Override
    protected HorizontalScrollView createViewInstance(ThemedReactContext context) {
        return new HorizontalScrollView(context);
    }
}
