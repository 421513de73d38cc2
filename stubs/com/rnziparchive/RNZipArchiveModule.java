// Stand-in for react-native-zip-archive's RNZipArchiveModule (registered by WeChatReactPackage; the module's own work is not rebuilt).
package com.rnziparchive;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNZipArchiveModule extends ReactContextBaseJavaModule {
    public RNZipArchiveModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNZipArchive";
    }
}
