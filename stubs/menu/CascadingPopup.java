// Stand-in for appcompat's CascadingMenuPopup under the names the code uses.
package menu;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<ShownMenu> shownMenus = new ArrayList<>();
}
