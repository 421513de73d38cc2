// Stand-in for CameraX's Futures under the shrunk names the code uses: e is immediateFuture.
package J;

import async.ImmediateFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class k_2 {
    public static ListenableFuture e(Object value) {
        return new ImmediateFuture(value);
    }
}
