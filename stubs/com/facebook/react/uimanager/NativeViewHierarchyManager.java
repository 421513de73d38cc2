// Stand-in for React Native's NativeViewHierarchyManager.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

public class NativeViewHierarchyManager {
    public final SparseArray<View> views = new SparseArray<>();

    public View resolveView(int tag) {
        View view = views.get(tag);
        if (view == null) {
            // React Native throws IllegalViewOperationException here, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }
}
