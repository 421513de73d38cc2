// Stand-in for androidx.exifinterface's ExifInterface; hands on to android.media.ExifInterface.
package androidx.exifinterface.media;

import java.io.File;
import java.io.IOException;

public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(File file) throws IOException {
        super(file);
    }
}
