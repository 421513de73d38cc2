// Stand-in for Kotlin's String.removePrefix, isBlank and take under the names the code uses (take's count first).
package text;

public final class TextUtils {
    public static String removePrefix(String text, String prefix) {
        return StringUtils.removePrefix(text, prefix);
    }

    public static boolean isBlank(String text) {
        return text.isBlank();
    }

    public static String truncate(int count, String text) {
        return text.substring(0, Math.min(count, text.length()));
    }
}
