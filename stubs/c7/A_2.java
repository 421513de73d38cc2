// Stand-in for kotlinx.coroutines' DispatchException under the shrunk name the code uses: X is the cause.
package c7;

public class A_2 extends RuntimeException {
    public final Throwable X;

    public A_2(Throwable cause) {
        super(cause);
        this.X = cause;
    }
}
