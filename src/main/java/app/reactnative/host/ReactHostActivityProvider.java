/*
 * Looks up the current Activity of a ReactHostImpl through a weak reference held in the host's
 * field m.
 */
package app.reactnative.host;

import android.app.Activity;

import com.facebook.react.runtime.ReactHostImpl;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ReactHostActivityProvider {

    public final ReactHostImpl host;

    public ReactHostActivityProvider(ReactHostImpl host) {
        this.host = host;
    }

    public final Activity getCurrentActivity() {
        Reference reference = (WeakReference) host.m.get();
        // Returns null both when no reference is stored and when the referenced Activity has been
        // garbage collected.
        if (reference != null) {
            return (Activity) reference.get();
        }
        return null;
    }
}
