// Stand-in for react-native-encrypted-storage's RNEncryptedStorageModule (registered by WeChatReactPackage; the module's own work is not rebuilt).
package com.emeraldsanto.encryptedstorage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNEncryptedStorageModule extends ReactContextBaseJavaModule {
    public RNEncryptedStorageModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNEncryptedStorage";
    }
}
