// Stand-in for the lambdas CameraX's PreviewView hands to a surface request (kind 5: transformation-info
// listener, kind 6: surface-not-in-use listener) under the name the code uses.
package app.camera;

public final class ConsumerAdapter {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public ConsumerAdapter(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
