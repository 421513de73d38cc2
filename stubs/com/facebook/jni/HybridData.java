// Stand-in for fbjni's HybridData: the handle of a native peer, which on the JVM has no native side.
package com.facebook.jni;

public class HybridData {
}
