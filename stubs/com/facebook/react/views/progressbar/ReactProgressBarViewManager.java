// Stand-in for React Native's ReactProgressBarViewManager: the manager of the AndroidProgressBar views.
package com.facebook.react.views.progressbar;

import android.widget.ProgressBar;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactProgressBarViewManager extends SimpleViewManager<ProgressBar> {
    @Override
    public String getName() {
        return "AndroidProgressBar";
    }

    @Override
    protected ProgressBar createViewInstance(ThemedReactContext context) {
        return new ProgressBar(context);
    }
}
