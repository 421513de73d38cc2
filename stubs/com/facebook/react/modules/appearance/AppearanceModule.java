// Stand-in for React Native's AppearanceModule: b is its color-scheme lambda, "dark" or "light" from the night
// mode.
package com.facebook.react.modules.appearance;

import android.content.res.Configuration;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AppearanceModule extends ReactContextBaseJavaModule {
    public AppearanceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Appearance";
    }

    public static String b(AppearanceModule module) {
        int night = module.getReactApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
    }
}
