/*
 * Wraps a cursor over the rows picked by a caller-supplied SQL suffix and runs single-value
 * queries against that same suffix and arguments. writeBlobTo first asks for a blob's length, then
 * copies it to a stream through repeated substr queries, so the whole blob is never loaded at
 * once. queryLong, queryString, queryDouble and queryColumnType each read one expression from the
 * first row. Because every chunk and value comes from a separate query, the suffix must keep
 * selecting the same row between calls.
 */
package app.scan;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.db.SqlQueries;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds each query as "SELECT <expression> <suffix>", with bindArgs bound in order to the
 * placeholders in suffix. As a cursor it reads "SELECT * <suffix>".
 */
public final class BlobDatabaseReader extends CursorWrapper {
    public final String[] bindArgs;
    public final SQLiteDatabase database;
    public final ArrayList columnNames;
    public final String suffix;

    public BlobDatabaseReader(SQLiteDatabase database, ArrayList columnNames, String suffix, String[] bindArgs) {
        // super must run first, so this cursor is opened before suffix is null-checked. Closing
        // the wrapper closes this cursor.
        super(database.rawQuery("SELECT * " + suffix, bindArgs));
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        this.database = database;
        this.columnNames = columnNames;
        this.suffix = suffix;
        this.bindArgs = bindArgs;
    }

    /**
     * Copies chunks until the offset reaches the length from length(column). A length of 0 writes
     * nothing. For example, 150000 bytes are read as 65536 bytes from position 1, 65536 from
     * position 65537, then 18928 from position 131073.
     */
    public static void writeBlobTo(BlobDatabaseReader reader, String column, OutputStream outputStream) throws IOException {
        // getClass throws on a null reader before any query runs.
        reader.getClass();
        String quotedColumn = SqlQueries.quote(column);
        long length = reader.queryLong("length(" + quotedColumn + ")");
        byte[] blob;
        // Copies the blob in chunks of at most 64 KiB.
        for (long offset = 0L; offset < length; offset += (long) blob.length) {
            int chunkSize = (int) Math.min(65536L, length - offset);
            ArrayList arguments = new ArrayList<>(3);
            // SQLite substr positions start at 1, hence 1 + offset. The start and size arguments
            // go first because their placeholders come before those in the suffix.
            arguments.add(String.valueOf(1L + offset));
            arguments.add(String.valueOf(chunkSize));
            String[] bindArgs = reader.bindArgs;
            arguments.ensureCapacity(arguments.size() + 1);
            Collections.addAll(arguments, bindArgs);
            String[] queryArgs = (String[]) arguments.toArray(new String[arguments.size()]);
            Cursor cursor = reader.database.rawQuery("SELECT substr(" + quotedColumn + ", ?, ?) " + reader.suffix, queryArgs);
            try {
                if (!cursor.moveToFirst()) {
                    throw new IllegalStateException("database_blob_row_missing");
                }
                blob = cursor.getBlob(0);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // closeFinally closes the cursor and attaches any close failure to the
                    // original exception as a suppressed one.
                    CloseableKt.closeFinally(cursor, th);
                }
            }
            cursor.close();
            // A chunk of the wrong size means the stored value changed between queries. The copy
            // then stops, but the bytes already written stay in the stream.
            if (blob.length != chunkSize) {
                throw new IllegalStateException("database_blob_length_changed");
            }
            outputStream.write(blob);
        }
    }

    public final long queryLong(String expression) {
        // The expression has no placeholders, so the bind arguments are bound from index 1 in
        // order. simpleQueryForLong throws SQLiteDoneException when the suffix matches no row.
        SQLiteStatement compileStatement = this.database.compileStatement("SELECT " + expression + " " + this.suffix);
        long simpleQueryForLong;
        try {
            int i = 0;
            for (String arg : this.bindArgs) {
                i++;
                compileStatement.bindString(i, arg);
            }
            simpleQueryForLong = compileStatement.simpleQueryForLong();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(compileStatement, th);
            }
        }
        CloseableKt.closeFinally(compileStatement, null);
        return simpleQueryForLong;
    }

    public final String queryString(String expression) {
        String sql = "SELECT " + expression + " " + this.suffix;
        SQLiteDatabase sQLiteDatabase = this.database;
        String[] args = this.bindArgs;
        // queryColumnType treats a null return from this helper as a missing row.
        return SqlQueries.queryString(sQLiteDatabase, sql, args);
    }

    public final double queryDouble(String column) throws IOException {
        String sql = "SELECT " + SqlQueries.quote(column) + " " + this.suffix;
        SQLiteDatabase sQLiteDatabase = this.database;
        String[] args = this.bindArgs;
        Cursor rawQuery = sQLiteDatabase.rawQuery(sql, args);
        double value;
        try {
            // Only the first matching row is read; no row at all is an error.
            if (!rawQuery.moveToFirst()) {
                throw new IllegalStateException("database_row_missing");
            }
            value = rawQuery.getDouble(0);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(rawQuery, th);
            }
        }
        rawQuery.close();
        return value;
    }

    public final String queryColumnType(String column) {
        Intrinsics.checkNotNullParameter(column, "column");
        // SQLite's typeof yields a name such as "integer", "text", "blob" or "null" for any
        // existing row. A null string therefore means no row matched.
        String queryString = queryString("typeof(" + SqlQueries.quote(column) + ")");
        if (queryString != null) {
            return queryString;
        }
        throw new IllegalStateException("database_row_missing");
    }
}
