// Stand-in for a shrunk React Native host option ServiceFactory hands DefaultReactHostDelegate; only its kind is known.
package N2;

public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
