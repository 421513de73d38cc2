// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.DBRefHolder under the shrunk name the code uses:
// Y is the held database.
package s;

public class i_2 {
    public final int kind;
    public final boolean flag;
    public Object Y;

    public i_2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
