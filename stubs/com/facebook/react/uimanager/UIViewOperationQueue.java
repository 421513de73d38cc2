// Stand-in for React Native's UIViewOperationQueue: only its ViewOperation, an operation on the view mTag names.
package com.facebook.react.uimanager;

public class UIViewOperationQueue {
    public static class ViewOperation {
        public int mTag;
    }
}
