// Stand-in for Kotlin's CharSequence.isBlank and String.substringAfterLast under the shrunk names the code uses.
package a7;

public final class e_2 {
    public static boolean X(CharSequence text) {
        return text.toString().isBlank();
    }

    public static String f0(String text, char delimiter, String missingDelimiterValue) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missingDelimiterValue : text.substring(index + 1);
    }
}
