// Stand-in for CameraX's ImageCapture.OutputFileOptions under the shrunk name the code uses: the file to write, and
// its metadata (null in this code).
package y;

import java.io.File;

public final class y_2 {
    public final File file;
    public final Object metadata;

    public y_2(File file, Object metadata) {
        this.file = file;
        this.metadata = metadata;
    }
}
