// Stand-in for the React Native library packages the host registers as ModuleGroupPackage(kind); their modules are
// the libraries' own (not in this project), so they contribute none.
package modulegroups;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.Collections;
import java.util.List;

public final class ModuleGroupPackage implements ReactPackage {
    public final int kind;

    public ModuleGroupPackage(int kind) {
        this.kind = kind;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
