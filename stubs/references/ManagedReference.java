// Stand-in for Fresco's CloseableReference under the names the code uses.
package references;

import java.io.Closeable;
import java.io.IOException;

public final class ManagedReference implements SharedHandle {
    private Object value;

    private ManagedReference(Object value) {
        this.value = value;
    }

    public static ManagedReference of(Object value) {
        return value == null ? null : new ManagedReference(value);
    }

    public static void closeQuietly(ManagedReference reference) {
        if (reference != null) {
            reference.close();
        }
    }

    @Override
    public synchronized Object get() {
        return value;
    }

    // Drops the value, closing it when it is Closeable; later calls do nothing.
    public void close() {
        Object old;
        synchronized (this) {
            old = value;
            value = null;
        }
        if (old instanceof Closeable) {
            try {
                ((Closeable) old).close();
            } catch (IOException ignored) {
            }
        }
    }
}
