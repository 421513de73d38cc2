// Stand-in for Material's SwipeDismissBehavior under the shrunk names the code uses: s is canSwipeDismissView,
// d_2 the swipe direction (2, any, by default), listener the one told of a dismiss.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public int d_2 = 2;
    public OnDismissListener listener;

    public boolean s(View view) {
        return true;
    }

    public interface OnDismissListener {
        void onDismiss(View view);
    }
}
