// Stand-in for CameraX's CaptureNode.Out: the image and error edges, the input format and the output formats.
package capture;

import java.util.List;

import edges.Edge;

public final class CaptureOutput {
    public final Edge imageEdge;
    public final Edge errorEdge;
    public final int inputFormat;
    public final List outputFormats;

    public CaptureOutput(Edge imageEdge, Edge errorEdge, int inputFormat, List outputFormats) {
        this.imageEdge = imageEdge;
        this.errorEdge = errorEdge;
        this.inputFormat = inputFormat;
        this.outputFormats = outputFormats;
    }
}
