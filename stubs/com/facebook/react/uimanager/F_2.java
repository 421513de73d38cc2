// Stand-in for React Native's UIViewOperationQueue.ViewOperation under the shrunk name the code uses: a is the tag.
package com.facebook.react.uimanager;

public class F_2 {
    public int a;
}
