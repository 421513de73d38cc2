// Stand-in for Kotlin's Triple under the shrunk name the code uses.
package C6;

public final class i_2 {
    public final Object X;
    public final Object Y;
    public final Object Z;

    public i_2(Object first, Object second, Object third) {
        this.X = first;
        this.Y = second;
        this.Z = third;
    }
}
