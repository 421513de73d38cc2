package rows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.react.uimanager.D_2;

/**
 * Row counts and column names for the database backup.
 */
public final class RowCounts {
    private RowCounts() {
    }

    public static long count(SQLiteDatabase database, String table) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + D_2.q(table), null);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    // A column name as it goes into the INSERT column list.
    public static String normalize(String column) {
        return D_2.q(column);
    }
}
