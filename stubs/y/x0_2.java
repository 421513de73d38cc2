// Stand-in for CameraX's UseCase (the supertype of ImageAnalysis K_2 and ImageCapture W_2) under the shrunk name the
// code uses: source is the device stand-in's frame file (see Y.g) while the use case is bound, else null.
package y;

import java.io.File;

public abstract class x0_2 {
    public volatile File source;
}
