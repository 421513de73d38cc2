// Stand-in for CameraX's InputBufferImpl (a codec input buffer) under the names the code uses.
package encoder;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputBuffer {
    public final AtomicBoolean terminated = new AtomicBoolean();
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();
    public boolean endOfStream;
    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean submit() {
        if (terminated.getAndSet(true)) {
            return false;
        }
        terminationFuture.complete(null);
        return true;
    }
}
