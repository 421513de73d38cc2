// Stand-in for AndroidX's CallbackToFutureAdapter.Completer under the name the code uses: complete(value) settles the
// future, addListener runs a listener once it is settled.
package futures;

import listenable.SettableFuture;

public class FutureResult extends SettableFuture {
}
