// Stand-in for CameraX's AsyncFunction.
package async;

import listenable.ListenableFuture;

public interface AsyncTransform {
    ListenableFuture apply(Object input) throws Exception;
}
