// Stand-in for androidx.sqlite's SQLiteStatement.
package androidx.sqlite;

public interface SQLiteStatement extends AutoCloseable {
    boolean step();

    String getText(int index);

    long getLong(int index);

    @Override
    void close();
}
