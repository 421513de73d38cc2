// Stand-in for React Native's modal close listener lambda under the shrunk names the code uses: Y the event
// dispatcher, Z the themed context, d0 the modal view.
package E;

import com.facebook.react.views.modal.ReactModalHostView;

public final class m0_2 implements ReactModalHostView.OnRequestCloseListener {
    public final Object Y;
    public final Object Z;
    public final Object d0;

    public m0_2(Object dispatcher, Object context, Object view) {
        this.Y = dispatcher;
        this.Z = context;
        this.d0 = view;
    }
}
