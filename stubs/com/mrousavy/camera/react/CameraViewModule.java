// Stand-in for react-native-vision-camera's CameraViewModule (registered by WeChatReactPackage; the module's own work is not rebuilt).
package com.mrousavy.camera.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CameraViewModule extends ReactContextBaseJavaModule {
    public CameraViewModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "CameraView";
    }
}
