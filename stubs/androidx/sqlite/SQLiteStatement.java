// Stand-in for androidx.sqlite's SQLiteStatement.
package androidx.sqlite;

/**
 * Lacks library members such as bindLong and getBlob.
 */
public interface SQLiteStatement extends AutoCloseable {
    void bindText(int index, String value);

    void bindNull(int index);

    boolean step();

    String getText(int index);

    long getLong(int index);

    boolean isNull(int index);

    int getColumnCount();

    String getColumnName(int index);

    void reset();

    @Override
    void close();
}
