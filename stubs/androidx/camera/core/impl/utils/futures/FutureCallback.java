// Stand-in for CameraX's FutureCallback under the shrunk member names the code uses: A is onSuccess, x is onFailure.
package androidx.camera.core.impl.utils.futures;

public interface FutureCallback {
    void A(Object result);

    void x(Throwable t);
}
