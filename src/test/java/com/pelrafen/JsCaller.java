package com.pelrafen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.runtime.ReactHostHolder;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launch does (MainApplication, MainActivity, the React host) and plays the JS side: it calls a
 * module's method by the module's name and waits for the promise, running the main looper meanwhile.
 */
public final class JsCaller {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactContext context;

    private JsCaller(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.context = ((MainApplication) activity.getApplication()).getReactHost().getCurrentReactContext();
    }

    public static JsCaller start() {
        // Each test is a new process to the app, so the host ServiceFactory cached in a static field goes with the
        // last one, its modules closed.
        if (ReactHostHolder.reactHost != null && ReactHostHolder.reactHost.getCurrentReactContext() != null) {
            ReactHostHolder.reactHost.getCurrentReactContext().nativeModules.values().forEach(NativeModule::invalidate);
        }
        ReactHostHolder.reactHost = null;
        return new JsCaller(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Calls module.method(args) as the JS side does and returns what the promise resolves (a rejection throws), or,
     * for a method without a promise, what it returns.
     */
    public Object call(String module, String method, Object... args) throws Throwable {
        Settled promise = new Settled();
        NativeModule target = context.getNativeModule(module);
        Object returned = JavaModuleWrapper.invoke(target, method, promise, args);
        if (Arrays.stream(target.getClass().getMethods()).noneMatch(m -> m.getName().equals(method)
                && Arrays.asList(m.getParameterTypes()).contains(Promise.class))) {
            return returned;
        }
        long deadline = System.currentTimeMillis() + 30_000;
        while (!promise.done.await(5, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError(module + "." + method + " never settled");
            }
        }
        if (promise.code != null) {
            throw new Rejected(promise.code, promise.message, promise.error);
        }
        return promise.value;
    }

    /** What a rejected promise carries, as the JS side sees it. */
    public static final class Rejected extends Exception {
        public final String code;

        Rejected(String code, String message, Throwable cause) {
            super(code + ": " + message, cause);
            this.code = code;
        }
    }

    private static final class Settled implements Promise {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Object value;
        volatile String code;
        volatile String message;
        volatile Throwable error;

        @Override
        public void resolve(Object value) {
            this.value = value;
            done.countDown();
        }

        @Override
        public void reject(String code, String message) {
            reject(code, message, null);
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            this.code = code;
            this.message = message;
            this.error = throwable;
            done.countDown();
        }
    }
}
