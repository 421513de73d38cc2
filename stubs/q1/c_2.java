// Stand-in for androidx.sqlite's SQLiteStatement under the shrunk names the code uses: N is bindText,
// c0 step, l getText.
package q1;

public interface c_2 extends AutoCloseable {
    void N(int index, String value);

    void bindNull(int index);

    boolean c0();

    String l(int index);

    boolean isNull(int index);

    int getColumnCount();

    String getColumnName(int index);

    void reset();

    @Override
    void close();
}
