// Stand-in for Fresco's ImageTranscoder under the names the code uses.
package transcoding;

import android.graphics.ColorSpace;
import buffers.BufferOutputStream;
import images.ImageData;
import java.io.IOException;
import options.ResizeSpec;
import options.RotationSpec;

public interface Transcoder {
    TranscodeResult transcode(ImageData image, BufferOutputStream output, RotationSpec rotation, ResizeSpec resize, ColorSpace colorSpace) throws IOException;

    String identifier();
}
