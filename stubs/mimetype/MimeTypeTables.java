// Stand-in for Fresco's MimeTypeMapWrapper tables under the name the code uses: the heif/heic overrides, then the
// platform's MimeTypeMap.
package mimetype;

import android.webkit.MimeTypeMap;
import java.util.Map;

public final class MimeTypeTables {
    public static final Map<String, String> overrides = Map.of("heif", "image/heif", "heic", "image/heic");
    public static final MimeTypeMap system = MimeTypeMap.getSingleton();
}
