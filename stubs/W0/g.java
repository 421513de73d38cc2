// Stand-in for an androidx text-view helper under the shrunk name the code uses (built on its TextView).
package W0;

import android.widget.TextView;

public class g {
    public final TextView a;

    public g(TextView view) {
        this.a = view;
    }
}
