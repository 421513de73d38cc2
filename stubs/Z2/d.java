// Stand-in for React Native's feature-flag overrides for the experimental release level, under the shrunk name the
// code uses (a merged class; kind picks the set).
package Z2;

public final class d {
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }
}
