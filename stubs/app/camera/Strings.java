// Stand-in for the Kotlin compiler's string helpers (concatenation, String.format, the data-class hash step) under
// the names the code uses.
package app.camera;

public final class Strings {
    public static String join(String first, String second) {
        return first + second;
    }

    public static String append(String first, String second) {
        return first + second;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String format(String format, Object arg) {
        return String.format(format, arg);
    }

    public static int d(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
