// Stand-in for androidx's ExifInterface under the renamed name the code uses; hands on to android.media.ExifInterface.
package exif;

import java.io.File;
import java.io.IOException;

public class ExifReader extends android.media.ExifInterface {
    public ExifReader(File file) throws IOException {
        super(file);
    }

    public ExifReader(String path) throws IOException {
        super(path);
    }

    public int getAttributeInt(int defaultValue, String tag) {
        return getAttributeInt(tag, defaultValue);
    }
}
