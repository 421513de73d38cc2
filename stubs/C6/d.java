// Stand-in for Kotlin's Pair under the shrunk name the code uses (X first, Y second).
package C6;

import java.util.Objects;

public final class d {
    public final Object X;
    public final Object Y;

    public d(Object first, Object second) {
        this.X = first;
        this.Y = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d && Objects.equals(X, ((d) other).X) && Objects.equals(Y, ((d) other).Y);
    }

    @Override
    public int hashCode() {
        return Objects.hash(X, Y);
    }

    @Override
    public String toString() {
        return "(" + X + ", " + Y + ")";
    }
}
