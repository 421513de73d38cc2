// Stand-in for Play services' DuplicateTaskCompletionException under the shrunk name the code uses.
package V4;

public class a_2 extends IllegalStateException {
    public static int X;

    public a_2(String message, Exception cause) {
        super(message, cause);
    }
}
