// Stand-in for zip4j's Zip4jUtil under the shrunk name the code uses: o is isStringNotNullAndNotEmpty.
package w7;

public final class d {
    public static boolean o(String value) {
        return value != null && value.trim().length() > 0;
    }
}
