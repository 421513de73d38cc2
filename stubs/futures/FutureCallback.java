// Stand-in for AndroidX's CallbackToFutureAdapter.Resolver under the name the code uses: onFutureComplete is
// attachCompleter (it returns a tag for debugging).
package futures;

public interface FutureCallback {
    Object onFutureComplete(FutureResult completer) throws Exception;
}
