// Stand-in for Fresco's CloseableReference.LeakHandler under the name the code uses.
package references;

import com.facebook.common.references.SharedReference;

public interface LeakHandler {
    void onLeakDetected(SharedReference reference, Throwable stack);

    void onDetach();
}
