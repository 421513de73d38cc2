// Stand-in for React Native's DefaultComponentsRegistry. Its registration of Fabric components is native code,
// which has no counterpart on the JVM, so register does nothing.
package com.facebook.react.defaults;

import com.facebook.react.fabric.ComponentFactory;

public final class DefaultComponentsRegistry {
    public static void register(ComponentFactory componentFactory) {
    }
}
