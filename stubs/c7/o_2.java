// Stand-in for kotlinx.coroutines' CompletedExceptionally under the shrunk name the code uses: a is the cause.
package c7;

public class o_2 {
    public final Throwable a;

    public o_2(Throwable cause, boolean handled) {
        this.a = cause;
    }
}
