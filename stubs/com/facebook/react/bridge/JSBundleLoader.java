// Stand-in for React Native's JSBundleLoader: names the bundle the host would run (no JS runs on the JVM).
package com.facebook.react.bridge;

import android.content.Context;

public class JSBundleLoader {
    public final String sourceURL;

    private JSBundleLoader(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public static JSBundleLoader createAssetLoader(Context context, String assetUrl, boolean loadSynchronously) {
        return new JSBundleLoader(assetUrl);
    }
}
