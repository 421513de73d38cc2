// Stand-in for androidx.activity's ComponentActivity under the shrunk name the code uses.
package f;

import android.app.Activity;

public class i_2 extends Activity {
}
