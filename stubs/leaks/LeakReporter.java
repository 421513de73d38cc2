// Stand-in for Fresco's CloseableReferenceLeakTracker under the name the code uses.
package leaks;

public interface LeakReporter {
}
