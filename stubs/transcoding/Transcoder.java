// Stand-in for Fresco's ImageTranscoder under the names the code uses.
package transcoding;

import android.graphics.ColorSpace;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream;
import com.facebook.imagepipeline.transcoder.ImageTranscodeResult;
import java.io.IOException;

/**
 * Fresco's ImageTranscoder also declares canResize and canTranscode, which are absent here.
 */
public interface Transcoder {
    ImageTranscodeResult transcode(EncodedImage image, MemoryPooledByteBufferOutputStream output, RotationOptions rotation, ResizeOptions resize, ColorSpace colorSpace) throws IOException;

    String identifier();
}
