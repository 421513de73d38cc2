// Stand-in for React Native's ThemedReactContext: the context views are made in, over the activity, with X the
// ReactApplicationContext and the surface the views belong to.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public class ThemedReactContext extends ReactContext {
    public final ReactApplicationContext X;
    public final int surfaceId;

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base, int surfaceId) {
        super(base);
        this.X = reactApplicationContext;
        this.surfaceId = surfaceId;
    }

    @Override
    public Activity getCurrentActivity() {
        return X.getCurrentActivity();
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        return X.getEventDispatcher();
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return X.getJSModule(moduleInterface);
    }
}
