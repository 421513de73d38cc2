// Stand-in for React Native's ReactHostImpl. React Native's runtime, Hermes and the JS bundle cannot run on the JVM, so
// start() does the native side of the work only: it creates the ReactApplicationContext, asks every package of the
// delegate for its native modules and view managers, registers them by name and initializes the modules. The host
// keeps the current activity in m, as the real one does, and forwards activity results and new intents to the
// context's listeners.
package com.facebook.react.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultReactHostDelegate;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.uimanager.ViewManager;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class ReactHostImpl implements ReactHost {
    public final AtomicReference<WeakReference<Activity>> m = new AtomicReference<>(new WeakReference<>(null));
    private final Context context;
    private final DefaultReactHostDelegate delegate;
    private ReactApplicationContext reactContext;

    public ReactHostImpl(Context context, DefaultReactHostDelegate delegate, ComponentFactory componentFactory) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public synchronized void start() {
        if (reactContext != null) {
            return;
        }
        ReactApplicationContext created = new ReactApplicationContext(context);
        created.host = this;
        for (ReactPackage reactPackage : delegate.getReactPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(created)) {
                created.nativeModules.put(module.getName(), module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(created)) {
                created.viewManagers.put(viewManager.getName(), viewManager);
            }
        }
        for (NativeModule module : created.nativeModules.values()) {
            module.initialize();
        }
        reactContext = created;
    }

    @Override
    public synchronized ReactContext getCurrentReactContext() {
        return reactContext;
    }

    @Override
    public void onHostResume(Activity activity) {
        m.set(new WeakReference<>(activity));
    }

    @Override
    public void onHostDestroy(Activity activity) {
        if (m.get().get() == activity) {
            m.set(new WeakReference<>(null));
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (reactContext != null) {
            reactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (reactContext != null) {
            reactContext.onNewIntent(intent);
        }
    }
}
