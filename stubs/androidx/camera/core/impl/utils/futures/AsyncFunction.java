// Stand-in for CameraX's AsyncFunction.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Raw, unlike CameraX's generic AsyncFunction.
 */
public interface AsyncFunction {
    ListenableFuture apply(Object input) throws Exception;
}
