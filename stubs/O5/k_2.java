// Stand-in for a library edit-text helper under the shrunk name the code uses (built on its EditText).
package O5;

import android.widget.EditText;

public class k_2 {
    public final EditText a;

    public k_2(EditText view) {
        this.a = view;
    }
}
