// Stand-in for CameraX's CaptureNode.In: the capture node's input (size, formats, surfaces, callbacks, edges).
package capture;

import android.util.Size;

import java.util.List;

import app.camera.CaptureCallback;
import app.camera.SurfaceOutputBase;
import edges.Edge;

public final class CaptureInputEdge {
    public final Size size;
    public final int inputFormat;
    public final List outputFormats;
    public final boolean noMetadata;
    public final PostviewSettings postviewSettings;
    public final Edge requestEdge;
    public final Edge errorEdge;
    public SurfaceOutputBase surface;
    public SurfaceOutputBase postviewSurface;
    public SurfaceOutputBase secondarySurface;
    public CaptureCallback captureCallback;
    public CaptureCallback secondaryCaptureCallback;

    public CaptureInputEdge(Size size, int inputFormat, List outputFormats, boolean noMetadata, PostviewSettings postviewSettings, Edge requestEdge, Edge errorEdge) {
        this.size = size;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
        this.noMetadata = noMetadata;
        this.postviewSettings = postviewSettings;
        this.requestEdge = requestEdge;
        this.errorEdge = errorEdge;
    }
}
