// Stand-in for Material's SwipeDismissBehavior under the shrunk names the code uses: s is canSwipeDismissView,
// d_2 the swipe direction (2, any, by default).
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public int d_2 = 2;

    public boolean s(View view) {
        return true;
    }
}
