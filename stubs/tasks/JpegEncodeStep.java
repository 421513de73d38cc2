// Stand-in for CameraX's Image2JpegBytes processing step, given the device quirks.
package tasks;

import java.util.List;

public final class JpegEncodeStep {
    public final List quirks;

    public JpegEncodeStep(List quirks) {
        this.quirks = quirks;
    }
}
