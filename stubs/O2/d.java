// Stand-in for React Native's DefaultSoLoader under the shrunk name the code uses. x() loads the new architecture's
// native libraries, which do not exist on the JVM, so it loads nothing.
package O2;

public final class d {
    public static void x() {
    }
}
