// Stand-in for CameraX's FutureCallback under the shrunk names the code uses: A is onSuccess, x is onFailure.
package J;

public interface c_2 {
    void A(Object result);

    void x(Throwable t);
}
