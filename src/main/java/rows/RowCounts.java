package rows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.SqlQueries;

/**
 * Row counts and column names for the database backup.
 */
public final class RowCounts {
    private RowCounts() {
    }

    public static long count(SQLiteDatabase database, String table) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + SqlQueries.quote(table), null);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    // A column name as it goes into the INSERT column list.
    public static String normalize(String column) {
        return SqlQueries.quote(column);
    }
}
