// Stand-in for CameraX's ReadableConfig under the shrunk member names the code uses: v is getConfig.
package androidx.camera.core.impl;

import E.g0_2;

public interface ReadableConfig {
    g0_2 v();
}
