// Stand-in for Fresco's ValueDescriptor under the name the code uses.
package keys;

public interface DetectionResult {
    int getCount(Object item);
}
