// Stand-in for CameraX's CaptureNode state: its input edge, image readers, current request and output.
package pipeline;

import camera.ImageReaderHandle;
import capture.CaptureInputEdge;
import capture.CaptureOutput;
import image.SafeCloseReader;

public final class CaptureNodeState {
    public CaptureInputEdge inputEdge;
    public SafeCloseReader imageReader;
    public SafeCloseReader secondaryImageReader;
    public SafeCloseReader postviewImageReader;
    public Object currentRequest;
    public ImageReaderHandle noMetadataReader;
    public CaptureOutput output;
}
