// Stand-in for React Native's ThemedReactContext under its real name; the shrunk O_2 holds its members.
package com.facebook.react.uimanager;

import android.content.Context;
import com.facebook.react.bridge.ReactApplicationContext;

public class ThemedReactContext extends O_2 {
    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base, int surfaceId) {
        super(reactApplicationContext, base, surfaceId);
    }
}
