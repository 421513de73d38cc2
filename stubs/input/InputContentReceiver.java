// Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener (its method is not called here).
package input;

public interface InputContentReceiver {
}
