// Stand-in for androidx's DrawerLayout under the shrunk names the code uses: k is isDrawerOpen (a drawer shows while
// open), f getDrawerLockMode, b closeDrawer.
package S0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class g extends ViewGroup {
    public int lockMode;

    public g(Context context) {
        super(context);
    }

    public static boolean k(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    public int f(View drawer) {
        return lockMode;
    }

    public void b(View drawer) {
        drawer.setVisibility(View.GONE);
    }
}
