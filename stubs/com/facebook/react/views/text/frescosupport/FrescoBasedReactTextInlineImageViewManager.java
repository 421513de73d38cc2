// Stand-in for React Native's FrescoBasedReactTextInlineImageViewManager: the manager of the RCTTextInlineImage views.
package com.facebook.react.views.text.frescosupport;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class FrescoBasedReactTextInlineImageViewManager extends BaseViewManager<View> {
    // Kotlin's default-argument constructor form (the arguments left out take their defaults).
    public FrescoBasedReactTextInlineImageViewManager(Object draweeControllerBuilder, Object callerContext, int defaultsMask, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTTextInlineImage";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        throw new IllegalStateException("RCTTextInlineImageShadowNode does not map into a native view");
    }
}
