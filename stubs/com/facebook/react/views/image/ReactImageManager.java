// Stand-in for React Native's ReactImageManager: the manager of the RCTImageView views.
package com.facebook.react.views.image;

import android.widget.ImageView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactImageManager extends SimpleViewManager<ImageView> {
    // Kotlin's default-argument constructor form (the arguments left out take their defaults).
    public ReactImageManager(Object draweeControllerBuilder, Object globalImageLoadListener, Object callerContext, int defaultsMask, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTImageView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext context) {
        return new ImageView(context);
    }
}
