// Stand-in for React Native's DefaultReactHostDelegate: what the host is built from, as ServiceFactory passes it.
package com.facebook.react.defaults;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import java.util.List;

public class DefaultReactHostDelegate {
    private final List<ReactPackage> reactPackages;

    public DefaultReactHostDelegate(String jsMainModulePath, JSBundleLoader jsBundleLoader, List<ReactPackage> reactPackages, Object jsRuntimeFactory, Object bindingsInstaller, Object exceptionHandler) {
        this.reactPackages = reactPackages;
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }
}
