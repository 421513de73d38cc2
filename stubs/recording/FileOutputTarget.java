// Stand-in for CameraX's FileOutputOptions under the names the code uses.
package recording;

import java.io.File;

public class FileOutputTarget {
    public Options options;

    public static final class Options {
        public File file;
    }
}
