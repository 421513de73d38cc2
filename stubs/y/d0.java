// Stand-in for the future type CameraX's image reader surfaces hand out under the shrunk name the code uses.
package y;

import listenable.ListenableFuture;

public interface d0 extends ListenableFuture {
}
