// Stand-in for a library class built from a kind number under the shrunk name the code uses.
package L1;

public class i_2 {
    public final int a;

    public i_2(int kind) {
        this.a = kind;
    }
}
