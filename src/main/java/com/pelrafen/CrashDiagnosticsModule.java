/*
 * Bridges JavaScript, under the module name InventoryDiagnostics, to the InventoryCrashDiagnostics
 * singleton, which reads stored diagnostics, takes route breadcrumbs and records script errors
 * tagged "javascript".
 */
package com.pelrafen;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public final class CrashDiagnosticsModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext context;

    public CrashDiagnosticsModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    @Override
    public String getName() {
        return "InventoryDiagnostics";
    }

    @ReactMethod
    public final void getDiagnostics(Promise promise) {
        try {
            promise.resolve(InventoryCrashDiagnostics.INSTANCE.read(context));
        } catch (Exception error) {
            // A read failure rejects with a fixed code and a fixed message rather than the
            // exception's own, with the cause attached.
            promise.reject("diagnostics_unavailable", "故障记录暂时无法读取", error);
        }
    }

    @ReactMethod
    public final void breadcrumb(String route) {
        InventoryCrashDiagnostics.INSTANCE.breadcrumb(route);
    }

    // Any failure while recording is reported as false instead of reaching JavaScript.
    @ReactMethod(isBlockingSynchronousMethod = true)
    public final boolean recordScriptError(String type, String frames) {
        // Declared blocking and synchronous, so the JavaScript thread waits for record to return
        // and gets the boolean as the call's value.
        try {
            InventoryCrashDiagnostics.INSTANCE.record("javascript", type, frames);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
