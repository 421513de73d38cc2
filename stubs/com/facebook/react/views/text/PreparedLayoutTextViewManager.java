// Stand-in for React Native's PreparedLayoutTextViewManager: the manager of the RCTText views.
package com.facebook.react.views.text;

import android.widget.TextView;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class PreparedLayoutTextViewManager extends BaseViewManager<TextView> {
    // Kotlin's default-argument constructor form (the arguments left out take their defaults).
    public PreparedLayoutTextViewManager(Object reactTextViewManagerCallback, int defaultsMask, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTText";
    }

    @Override
    protected TextView createViewInstance(ThemedReactContext context) {
        return new TextView(context);
    }
}
