// Stand-in for CameraX's CaptureConfig.Builder: collects options, build() gives them as an unmodifiable map.
package camera;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CaptureConfigBuilder {
    public final Map<String, Object> options = new HashMap<>();

    public Map<String, Object> build() {
        return Collections.unmodifiableMap(new HashMap<>(options));
    }
}
