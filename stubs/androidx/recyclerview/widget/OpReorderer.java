// Stand-in for RecyclerView's OpReorderer, bound to its adapter helper.
package androidx.recyclerview.widget;

public final class OpReorderer {
    public final int kind;
    public final Object callback;

    public OpReorderer(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
