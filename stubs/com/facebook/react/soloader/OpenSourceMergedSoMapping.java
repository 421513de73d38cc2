// Stand-in for React Native's OpenSourceMergedSoMapping; a is its instance under the shrunk name the code uses.
package com.facebook.react.soloader;

public final class OpenSourceMergedSoMapping {
    public static final OpenSourceMergedSoMapping a = new OpenSourceMergedSoMapping();
}
