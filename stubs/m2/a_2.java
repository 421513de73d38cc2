// Stand-in for a shrunk React Native host option ServiceFactory hands DefaultReactHostDelegate; only its kind is known.
package m2;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
