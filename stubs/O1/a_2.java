// Stand-in for a Fresco Kotlin object under the shrunk name the code uses: a is its instance.
package O1;

public final class a_2 {
    public static final a_2 a = new a_2();
}
