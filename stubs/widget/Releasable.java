// Stand-in for a releasable resource: release() frees it and tells whether anything was freed.
package widget;

public interface Releasable {
    boolean release();
}
