// Stand-in for Kotlin's UNINITIALIZED_VALUE under the shrunk name the code uses.
package C6;

public final class j_2 {
    public static final j_2 a = new j_2();
}
