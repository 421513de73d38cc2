// Stand-in for Kotlin's String.startsWith(prefix, ignoreCase) under the name the code uses.
package text;

public final class StringMatching {
    public static boolean startsWith(String value, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(value, prefix, ignoreCase);
    }
}
