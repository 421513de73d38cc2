// Stand-in for androidx's LiveData: the value, its version, the value pending a post and its lock, the post runnable.
package androidx.lifecycle;

import actions.PendingAction;
import android.os.Looper;

public abstract class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mData;
    public volatile Object mPendingData = NOT_SET;
    public int mVersion;
    public final PendingAction mPostValueRunnable = new PendingAction(this);

    public LiveData() {
        mData = NOT_SET;
        mVersion = -1;
    }

    public LiveData(Object value) {
        mData = value;
        mVersion = 0;
    }

    public static void assertMainThread(String methodName) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    // Observers are never registered in this code (observe is not called), so a new value has nobody to reach.
    public void dispatchingValue(Object initiator) {
    }

    public void setValue(Object value) {
        assertMainThread("setValue");
        mVersion++;
        mData = value;
        dispatchingValue(null);
    }

    public Object getValue() {
        Object data = mData;
        return data != NOT_SET ? data : null;
    }
}
