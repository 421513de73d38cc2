package com.pelrafen;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** Registered by InventoryPackage beside the other modules; its JS side needs it only by name. */
public final class NetworkStatusModule extends ReactContextBaseJavaModule {
    public NetworkStatusModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NetworkStatus";
    }
}
