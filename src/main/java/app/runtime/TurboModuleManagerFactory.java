/*
 * Passes the provider list to DefaultTurboModuleManagerDelegate.initHybrid and returns the native
 * HybridData it creates, keeping no state.
 */
package app.runtime;

import com.facebook.jni.HybridData;
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate;

import java.util.List;

public final class TurboModuleManagerFactory {
    public final HybridData initHybrid(List<Object> objectProviders) {
        return DefaultTurboModuleManagerDelegate.initHybrid(objectProviders);
    }
}
