// Stand-in for React Native's NativeViewHierarchyManager under the shrunk name the code uses: h is resolveView.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

public class p_2 {
    public final SparseArray<View> views = new SparseArray<>();

    public View h(int tag) {
        View view = views.get(tag);
        if (view == null) {
            throw new IllegalArgumentException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }
}
