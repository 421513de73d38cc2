// Stand-in for Fresco's MimeTypeMapWrapper tables under the name the code uses: no overrides of its own, then the
// platform's MimeTypeMap.
package mimetype;

import android.webkit.MimeTypeMap;
import java.util.Map;

public final class MimeTypeTables {
    public static final Map<String, String> overrides = Map.of();
    public static final MimeTypeMap system = MimeTypeMap.getSingleton();
}
