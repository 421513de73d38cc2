// Stand-in for Fresco's Preconditions under the shrunk member name the code uses: d is checkNotNull
// (message first).
package com.facebook.common.internal;

public final class Preconditions {
    public static Object d(Object message, Object reference) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
