// Stand-in for react-native-screens' Screen under the shrunk name the code uses: a view group with the dispatcher
// its events go to.
package Y5;

import android.content.Context;
import android.view.ViewGroup;
import com.facebook.react.uimanager.events.EventDispatcher;

public abstract class w_2 extends ViewGroup {
    public EventDispatcher reactEventDispatcher;

    public w_2(Context context) {
        super(context);
    }
}
