// Stand-in for Guava's FutureCallback under the name the code uses.
package futures;

public interface ResultCallback {
    void accept(Object value);

    void onError(Throwable error);
}
