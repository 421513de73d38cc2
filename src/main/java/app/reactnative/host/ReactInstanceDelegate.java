/*
 * Adapts a ReactInstance to component-name and bundle-loading callbacks. Name lookup reads the
 * instance's view manager set. The load methods pass their arguments to checkNotNullParameter, store a URL in the
 * instance's a.Y and then load via ReactInstance.a or ReactInstance.b, while setSourceURLs only
 * stores the device URL.
 */
package app.reactnative.host;

import android.content.res.AssetManager;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.runtime.ReactInstance;
import com.facebook.react.uimanager.ComponentNameResolver;

import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;

public final class ReactInstanceDelegate implements ComponentNameResolver, JSBundleLoaderDelegate {

    public final ReactInstance instance;

    public ReactInstanceDelegate(ReactInstance instance) {
        this.instance = instance;
    }

    @Override
    public String[] getComponentNames() {
        ReactInstance reactInstance = instance;
        HashSet viewManagerSet = reactInstance.d.G();
        // An empty set is logged and yields an empty array rather than null.
        if (viewManagerSet.isEmpty()) {
            // Static read that makes sure ReactInstance is initialized.
            int ignored = ReactInstance.h_2;
            FLog.e("ReactInstance", "No ViewManager names found");
            return new String[0];
        }
        // The order of names follows HashSet iteration and is therefore unspecified.
        return (String[]) viewManagerSet.toArray(new String[0]);
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        // loadSynchronously is never read, here or in loadScriptFromFile.
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(assetURL, "assetURL");
        ReactInstance reactInstance = instance;
        // The asset URL is stored before loading begins, so it stays recorded as the source even
        // if loading then fails.
        reactInstance.a.Y.set(assetURL);
        ReactInstance.a(reactInstance, assetManager, assetURL);
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(sourceURL, "sourceURL");
        ReactInstance reactInstance = instance;
        reactInstance.a.Y.set(sourceURL);
        ReactInstance.b(reactInstance, fileName, sourceURL);
    }

    @Override
    public void loadSplitBundleFromFile(String fileName, String sourceURL) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(sourceURL, "sourceURL");
        // Unlike loadScriptFromFile, this method leaves the URL stored in a.Y unchanged.
        ReactInstance.b(instance, fileName, sourceURL);
    }

    @Override
    public void setSourceURLs(String deviceURL, String remoteURL) {
        Intrinsics.checkNotNullParameter(deviceURL, "deviceURL");
        Intrinsics.checkNotNullParameter(remoteURL, "remoteURL");
        // Only deviceURL is stored; remoteURL goes to Intrinsics.checkNotNullParameter and is then unused.
        instance.a.Y.set(deviceURL);
    }
}
