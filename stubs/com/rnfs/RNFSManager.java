// Stand-in for react-native-fs's RNFSManager (registered by WeChatReactPackage; the module's own work is not rebuilt).
package com.rnfs;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNFSManager extends ReactContextBaseJavaModule {
    public RNFSManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNFSManager";
    }
}
