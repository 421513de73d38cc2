// Stand-in for React Native's ReactPackage under the shrunk name the code uses: c creates the native modules, d the
// view managers.
package H2;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

public interface j_2 extends ReactPackage {
    List c(ReactApplicationContext reactContext);

    List d(ReactApplicationContext reactContext);

    @Override
    default List createNativeModules(ReactApplicationContext reactContext) {
        return c(reactContext);
    }

    @Override
    default List createViewManagers(ReactApplicationContext reactContext) {
        return d(reactContext);
    }
}
