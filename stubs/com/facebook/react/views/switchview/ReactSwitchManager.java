// Stand-in for React Native's ReactSwitchManager: the manager of the AndroidSwitch views.
package com.facebook.react.views.switchview;

import android.widget.Switch;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactSwitchManager extends SimpleViewManager<Switch> {
    @Override
    public String getName() {
        return "AndroidSwitch";
    }

    @Override
    protected Switch createViewInstance(ThemedReactContext context) {
        return new Switch(context);
    }
}
