package com.facebook.react.uimanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.scan.BlobDatabaseReader;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/**
 * Static helpers under one shrunk name.
 */
public final class D_2 {
    private D_2() {
    }

    // Kotlin's coerceAtLeast and coerceIn.
    public static double g(double value, double minimumValue) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static int i(int value, int minimumValue, int maximumValue) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static float h(float value) {
        return kotlin.ranges.RangesKt.coerceIn(value, 0f, 1f);
    }

    // Kotlin's until.
    public static kotlin.ranges.IntRange C(int start, int end) {
        return kotlin.ranges.RangesKt.until(start, end);
    }

    // SQL identifier quoting: a"b becomes "a""b".
    public static String q(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    // Hands each row of table to perRow as a reader of that one row (by rowid), which is also a
    // cursor on the row's columns.
    public static void l(SQLiteDatabase database, String table, Function1<? super BlobDatabaseReader, ?> perRow) {
        Cursor rows = database.rawQuery("SELECT rowid, * FROM " + q(table), null);
        try {
            ArrayList<String> columns = new ArrayList<>(Arrays.asList(rows.getColumnNames()).subList(1, rows.getColumnCount()));
            while (rows.moveToNext()) {
                BlobDatabaseReader row = new BlobDatabaseReader(database, columns, "FROM " + q(table) + " WHERE rowid = ?", new String[]{rows.getString(0)});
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

    // OkHttp's permitsRequestBody: every method but GET and HEAD may carry a body.
    public static boolean x(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }
}
