// Stand-in for React Native's ReactTextInputManager: the manager of the AndroidTextInput views.
package com.facebook.react.views.textinput;

import android.widget.EditText;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactTextInputManager extends BaseViewManager<EditText> {
    @Override
    public String getName() {
        return "AndroidTextInput";
    }

    @Override
    protected EditText createViewInstance(ThemedReactContext context) {
        return new EditText(context);
    }
}
