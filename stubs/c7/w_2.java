// Stand-in for kotlinx.coroutines' JobSupport symbols under the shrunk names the code uses: d COMPLETING_ALREADY,
// e COMPLETING_WAITING_CHILDREN, f COMPLETING_RETRY, o unboxState.
package c7;

public final class w_2 {
    public static final Object d = new String("COMPLETING_ALREADY");
    public static final Object e = new String("COMPLETING_WAITING_CHILDREN");
    public static final Object f = new String("COMPLETING_RETRY");

    public static Object o(Object state) {
        return state;
    }
}
