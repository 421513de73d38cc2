// Stand-in for androidx's LifecycleOwner under the shrunk name the code uses (no member is called).
package androidx.lifecycle;

public interface q_2 {
}
