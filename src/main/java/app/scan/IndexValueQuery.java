/*
 * Turns a list of ids into a list of looked-up strings. The first query's rows supply the ids from
 * column 0. The value query then runs once per id, with that id as its only argument. The result
 * keeps the order of the first query.
 */
package app.scan;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.db.SqlQueries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.io.CloseableKt;

public final class IndexValueQuery implements Function0<Object> {
    public final SQLiteDatabase database;
    public final String sql;
    public final String[] args;
    public final String valueSql;

    public IndexValueQuery(SQLiteDatabase database, String sql, String valueSql, String[] args) {
        this.database = database;
        this.sql = sql;
        this.args = args;
        this.valueSql = valueSql;
    }

    @Override
    public final Object invoke() {
        try {
            // All ids are read and the cursor is closed before any value query runs, so the two
            // queries never hold cursors at the same time.
            ArrayList<String> ids = new ArrayList<>();
            Cursor cursor = this.database.rawQuery(this.sql, this.args);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            cursor.close();
            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
            Iterator<String> iterator = ids.iterator();
            while (iterator.hasNext()) {
                // valueSql must take exactly one placeholder. For example, ids ["a","b"] lead to
                // two lookups, and the result is [value(a), value(b)].
                String value = SqlQueries.queryString(this.database, this.valueSql, new String[]{iterator.next()});
                if (value == null) {
                    // A missing value aborts the whole call, so no partial list is ever returned.
                    throw new IllegalArgumentException("inventory_index_value_missing".toString());
                }
                values.add(value);
            }
            return values;
        } catch (Throwable thrown) {
            // Checked exceptions leave invoke() unchanged, even though Function0 cannot declare
            // them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
