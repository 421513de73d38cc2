// Stand-in for Fresco's CloseableReference.
package com.facebook.common.references;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableReference implements SharedReference {
    private Object value;

    private CloseableReference(Object value) {
        this.value = value;
    }

    public static CloseableReference of(Object value) {
        return value == null ? null : new CloseableReference(value);
    }

    public static void closeQuietly(CloseableReference reference) {
        if (reference != null) {
            reference.close();
        }
    }

    /**
     * After close this stub's get returns null, unlike Fresco, whose get throws
     * IllegalStateException once the reference is closed.
     */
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
