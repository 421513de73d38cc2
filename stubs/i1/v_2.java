// Stand-in for CameraX's ProcessCameraProvider.getInstance under the shrunk names the code uses: w(context) gives the
// process-wide provider Y.g.b as a future that is already done (the stand-in has no CameraX to initialise).
package i1;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class v_2 {
    public static ListenableFuture w(Context context) {
        return J.k_2.e(Y.g.b);
    }
}
