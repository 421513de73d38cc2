// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.OpenHelper under the shrunk name the code uses: a
// framework SQLiteOpenHelper over the named file; the schema belongs to the callback, which this stand-in
// only keeps.
package s1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class g extends SQLiteOpenHelper {
    public final s.i_2 dbRef;
    public final Object callback;

    public g(Context context, String name, s.i_2 dbRef, Object callback) {
        super(context, name, null, 1);
        this.dbRef = dbRef;
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
