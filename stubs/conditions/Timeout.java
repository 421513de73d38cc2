// Stand-in for CameraX's merged capture-result check the 3A wait uses, chosen by kind (29).
package conditions;

public final class Timeout {
    public final int kind;

    public Timeout(int kind) {
        this.kind = kind;
    }
}
