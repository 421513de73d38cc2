// Stand-in for React Native's ReactScrollViewManager: the manager of the RCTScrollView views.
package com.facebook.react.views.scroll;

import android.widget.ScrollView;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactScrollViewManager extends ViewGroupManager<ScrollView> {
    // Kotlin's default-argument constructor form (the arguments left out take their defaults).
    public ReactScrollViewManager(Object fpsListener, int defaultsMask, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTScrollView";
    }

    @Override
    protected ScrollView createViewInstance(ThemedReactContext context) {
        return new ScrollView(context);
    }
}
