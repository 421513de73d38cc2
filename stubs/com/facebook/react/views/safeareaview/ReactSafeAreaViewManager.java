// Stand-in for React Native's ReactSafeAreaViewManager: the manager of the RCTSafeAreaView views.
package com.facebook.react.views.safeareaview;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactSafeAreaViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "RCTSafeAreaView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }
}
