// Stand-in for Kotlin's String.endsWith and String.startsWith(prefix, ignoreCase) under the names the code uses.
package text;

import kotlin.text.StringsKt;

public final class StringExtensions {
    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
