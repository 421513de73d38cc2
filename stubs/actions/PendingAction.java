// Stand-in for androidx LiveData's post-value runnable under the name the code uses: it takes the pending value and
// sets it on the main thread.
package actions;

import androidx.lifecycle.LiveData;

public final class PendingAction implements Runnable {
    private final LiveData liveData;

    public PendingAction(LiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void run() {
        Object value;
        synchronized (liveData.mDataLock) {
            value = liveData.mPendingData;
            liveData.mPendingData = LiveData.NOT_SET;
        }
        liveData.setValue(value);
    }
}
