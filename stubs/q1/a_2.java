// Stand-in for androidx.sqlite's SQLiteConnection under the shrunk name the code uses: m0 is prepare.
package q1;

public interface a_2 {
    c_2 m0(String sql);
}
