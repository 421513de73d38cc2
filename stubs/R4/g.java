// Stand-in for React Native's UIManagerHelper under the shrunk name the code uses: q is getSurfaceId, m is
// getEventDispatcherForReactTag.
package R4;

import android.content.Context;
import android.view.View;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.O_2;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class g {
    public static int q(View view) {
        Context context = view.getContext();
        return context instanceof O_2 ? ((O_2) context).surfaceId : -1;
    }

    public static EventDispatcher m(ReactContext context, int reactTag) {
        return context.getEventDispatcher();
    }
}
