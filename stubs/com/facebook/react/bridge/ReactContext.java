// Stand-in for React Native's ReactContext: the context modules and views share. It holds the host's registries of
// modules and view managers by name, forwards activity results and new intents to the listeners modules register,
// and hands JS-module calls (device events) to the listeners a caller registers with addJSEventListener, in place of
// the JS runtime.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import app.reactnative.host.ReactHostActivityProvider;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    public ReactHostImpl host;
    public final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private final List<DeviceEventManagerModule.RCTDeviceEventEmitter> jsEventListeners = new CopyOnWriteArrayList<>();
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return host == null ? null : new ReactHostActivityProvider(host).getCurrentActivity();
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onNewIntent(intent);
        }
    }

    public void addJSEventListener(DeviceEventManagerModule.RCTDeviceEventEmitter listener) {
        jsEventListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        // Unlike React Native, where JS-module calls go to the JS runtime, any non-Object method
        // called on this proxy reaches each registered listener as emit(first argument, second
        // argument or null), whatever the method's name.
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            for (DeviceEventManagerModule.RCTDeviceEventEmitter listener : jsEventListeners) {
                listener.emit((String) args[0], args.length > 1 ? args[1] : null);
            }
            return null;
        });
    }
}
