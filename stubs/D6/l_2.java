// Stand-in for Kotlin's Iterable.joinToString and Iterable.contains under the shrunk names the code uses; the last
// argument of w0 is Kotlin's default-argument mask (2 prefix, 4 postfix, 32 transform left at their defaults).
package D6;

import kotlin.jvm.functions.Function1;

public final class l_2 {
    public static String w0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        StringBuilder out = new StringBuilder((mask & 2) != 0 || prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                out.append(separator);
            }
            out.append((mask & 32) != 0 || transform == null ? String.valueOf(item) : transform.invoke(item));
        }
        return out.append((mask & 4) != 0 || postfix == null ? "" : postfix).toString();
    }

    public static boolean o0(Iterable items, Object element) {
        for (Object item : items) {
            if (java.util.Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }
}
