// Stand-in for CameraX's ImageCaptureConfig: options by id, each read with a value for when it is unset.
package camera;

import java.util.HashMap;
import java.util.Map;

public class CaptureUseCaseConfig {
    public static final String OPTION_BUFFER_FORMAT = "camerax.core.imageCapture.bufferFormat";
    public static final String OPTION_IMAGE_READER_PROVIDER = "camerax.core.imageCapture.imageReaderProxyProvider";
    public static final String OPTION_INPUT_FORMAT = "camerax.core.imageInput.inputFormat";
    public final Map<String, Object> options = new HashMap<>();

    public Object retrieveOption(String id, Object valueIfMissing) {
        return options.containsKey(id) ? options.get(id) : valueIfMissing;
    }

    // JPEG (256) unless the use case set another input format.
    public int getInputFormat() {
        return (Integer) retrieveOption(OPTION_INPUT_FORMAT, 256);
    }
}
