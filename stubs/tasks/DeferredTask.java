// Stand-in for Fresco's DeferredReleaser release task, bound to its holder.
package tasks;

public final class DeferredTask {
    public final int kind;
    public final Object owner;

    public DeferredTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
