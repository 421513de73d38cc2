// Stand-in for CameraX's ImmediateFuture: a future that is done from the start; EMPTY holds null.
package async;

import listenable.SettableFuture;

public final class ImmediateFuture extends SettableFuture {
    public static final ImmediateFuture EMPTY = new ImmediateFuture(null);

    public ImmediateFuture(Object value) {
        complete(value);
    }
}
