// Stand-in for a library's "not supported" exception under the name the code uses.
package lang;

public class ConfigNotSupportedException extends UnsupportedOperationException {
    public ConfigNotSupportedException(int unused) {
    }
}
