// Stand-in for React Native's feature-flag overrides for the canary (kind 0) and stable (kind 1) release levels,
// under the shrunk name the code uses.
package Z2;

public final class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    // The enablePreparedTextLayout flag: false by default, and no override this app applies sets it.
    public static boolean e() {
        return false;
    }
}
