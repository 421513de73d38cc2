// Stand-in for Kotlin's Unit under the shrunk name the code uses.
package C6;

public final class k_2 {
    public static final k_2 a = new k_2();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
