// Stand-in for React Native's ComponentFactory (a native Fabric registry; nothing to hold on the JVM).
package com.facebook.react.fabric;

public class ComponentFactory {
}
