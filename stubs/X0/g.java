// Stand-in for androidx's ExifInterface under the shrunk name the code uses; hands on to android.media.ExifInterface.
package X0;

import java.io.IOException;

public class g extends android.media.ExifInterface {
    public g(String path) throws IOException {
        super(path);
    }

    public int e(int defaultValue, String tag) {
        return getAttributeInt(tag, defaultValue);
    }
}
