// Stand-in for androidx.core's InputConnectionCompat, for its nested listener type only.
package androidx.core.view.inputmethod;

public final class InputConnectionCompat {
    // InputConnectionCompat.OnCommitContentListener (its method is not called here).
    public interface OnCommitContentListener {
    }
}
