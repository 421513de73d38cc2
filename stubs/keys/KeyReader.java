// Stand-in for a Fresco key reader type under the name the code uses.
package keys;

public interface KeyReader {
}
