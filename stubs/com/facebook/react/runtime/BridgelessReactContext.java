// Stand-in for React Native's BridgelessReactContext: the context of a ReactInstance; Y holds the JS bundle's
// source URL.
package com.facebook.react.runtime;

import android.content.Context;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.concurrent.atomic.AtomicReference;

public class BridgelessReactContext extends ReactApplicationContext {
    public final AtomicReference<String> Y = new AtomicReference<>();

    public BridgelessReactContext(Context context) {
        super(context);
    }
}
