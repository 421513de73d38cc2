// Stand-in for React Native's ReactModalHostView, holding its onRequestClose listener.
package com.facebook.react.views.modal;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactModalHostView extends FrameLayout {
    public OnRequestCloseListener onRequestCloseListener;

    public ReactModalHostView(Context context) {
        super(context);
    }

    public interface OnRequestCloseListener {
    }
}
