// Stand-in for react-native-vision-camera's CameraDevicesManager (registered by WeChatReactPackage; the module's own work is not rebuilt).
package com.mrousavy.camera.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CameraDevicesManager extends ReactContextBaseJavaModule {
    public CameraDevicesManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "CameraDevices";
    }
}
