// Stand-in for CameraX's UseCase (the supertype of ImageAnalysis and ImageCapture W_2): source is the device
// stand-in's frame file (see Y.g) while the use case is bound, else null.
package androidx.camera.core;

import java.io.File;

public abstract class UseCase {
    public volatile File source;
}
