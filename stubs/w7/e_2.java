// Stand-in for zip4j's InternalZipConstants under the shrunk name the code uses: b CHARSET_UTF_8, c
// ZIP4J_DEFAULT_CHARSET.
package w7;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class e_2 {
    public static final Charset b = StandardCharsets.UTF_8;
    public static final Charset c = StandardCharsets.UTF_8;
}
