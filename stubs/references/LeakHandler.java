// Stand-in for Fresco's CloseableReference.LeakHandler under the name the code uses.
package references;

public interface LeakHandler {
    void onLeakDetected(SharedHandle reference, Throwable stack);

    void onDetach();
}
