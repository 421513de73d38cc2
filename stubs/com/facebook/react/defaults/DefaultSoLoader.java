// Stand-in for React Native's DefaultSoLoader. maybeLoadSoLibrary() loads the new architecture's native libraries,
// which do not exist on the JVM, so it loads nothing.
package com.facebook.react.defaults;

public final class DefaultSoLoader {
    public static void maybeLoadSoLibrary() {
    }
}
