// Stand-in for the future type CameraX's image reader surfaces hand out under the shrunk name the code uses.
package y;

import com.google.common.util.concurrent.ListenableFuture;

public interface d0 extends ListenableFuture {
}
