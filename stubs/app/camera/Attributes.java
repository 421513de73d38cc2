// Stand-in for CameraX's TagBundle: tag values by key.
package app.camera;

import java.util.HashMap;
import java.util.Map;

public final class Attributes {
    public final Map<String, Object> values = new HashMap<>();
}
