// Stand-in for Kotlin's Ref.BooleanRef under the shrunk name the code uses.
package R6;

public final class m_2 {
    public boolean X;
}
