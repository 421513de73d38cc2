package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.scan.BlobDatabaseReader;
import app.scan.IndexValueQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Small query helpers over one SQLiteDatabase.
 */
public final class SqlQueries {
    private SqlQueries() {
    }

    // The first column of the first row, or null when the query returns no row.
    public static String queryString(SQLiteDatabase database, String sql, String[] args) {
        Cursor cursor = database.rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    // One value per id, in id order; see IndexValueQuery.
    @SuppressWarnings("unchecked")
    public static List<String> queryJsonList(SQLiteDatabase database, String sql, String valueSql, String[] args) {
        return (List<String>) new IndexValueQuery(database, sql, valueSql, args).invoke();
    }

    // Runs the body as it is: the bodies passed here open their own transactions where they need one.
    public static Object execute(SQLiteDatabase database, Function0<?> body) {
        return body.invoke();
    }

    // Runs the body in one transaction, committed only when it returns normally.
    public static Object withTransaction(SQLiteDatabase database, Function0<?> body) {
        database.beginTransaction();
        try {
            Object result = body.invoke();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    // SQL identifier quoting: a"b becomes "a""b".
    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    // Hands each row of table to perRow as a reader of that one row (by rowid), which is also a
    // cursor on the row's columns.
    public static void forEachRow(SQLiteDatabase database, String table, Function1<? super BlobDatabaseReader, ?> perRow) {
        Cursor rows = database.rawQuery("SELECT rowid, * FROM " + quote(table), null);
        try {
            ArrayList<String> columns = new ArrayList<>(Arrays.asList(rows.getColumnNames()).subList(1, rows.getColumnCount()));
            while (rows.moveToNext()) {
                BlobDatabaseReader row = new BlobDatabaseReader(database, columns, "FROM " + quote(table) + " WHERE rowid = ?", new String[]{rows.getString(0)});
                try {
                    row.moveToFirst();
                    perRow.invoke(row);
                } finally {
                    row.close();
                }
            }
        } finally {
            rows.close();
        }
    }
}
