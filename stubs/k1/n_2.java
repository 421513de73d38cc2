// Stand-in for a library lambda holder under the shrunk names the code uses: X is called with Y.
package k1;

public class n_2 {
    public Body X;
    public Object Y;

    public interface Body {
        Object a(Object value);
    }
}
