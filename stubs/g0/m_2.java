// Stand-in for a library type under the shrunk name the code uses (only passed around or cast to).
package g0;

public class m_2 {
}
