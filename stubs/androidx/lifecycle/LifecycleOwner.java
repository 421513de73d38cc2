// Stand-in for androidx's LifecycleOwner (no member is called).
package androidx.lifecycle;

public interface LifecycleOwner {
}
