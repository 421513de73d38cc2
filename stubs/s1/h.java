// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper under the shrunk names the code uses: X context,
// Y database name, Z callback, e0 write-ahead logging.
package s1;

import android.content.Context;

public class h {
    public Context X;
    public String Y;
    public Object Z;
    public boolean e0;
}
