package androidx.lifecycle;

import android.os.Looper;

import actions.PendingAction;
import scheduling.MainThreadDispatcher;
import scheduling.TaskScheduler;

/**
 * Only the call that finds mPendingData equal to LiveData.NOT_SET posts mPostValueRunnable; later calls
 * before it runs just overwrite mPendingData, so only the latest value is kept.
 */
public class MutableLiveData extends LiveData {
    public MutableLiveData() {
    }

    public MutableLiveData(Object obj) {
        super(obj);
    }

    @Override
    public final void setValue(Object obj) {
        LiveData.assertMainThread("setValue");
        this.mVersion++;
        this.mData = obj;
        dispatchingValue(null);
    }

    public final void postValue(Object obj) {
        boolean wasUnset;
        synchronized (this.mDataLock) {
            if (this.mPendingData == LiveData.NOT_SET) {
                wasUnset = true;
            } else {
                wasUnset = false;
            }
            this.mPendingData = obj;
        }
        // A post is already queued when a pending value was present.
        if (!wasUnset) {
            return;
        }
        TaskScheduler scheduler = TaskScheduler.getInstance();
        PendingAction action = this.mPostValueRunnable;
        MainThreadDispatcher dispatcher = scheduler.delegate;
        // The second null check under the lock stops racing threads from each creating a
        // main-looper handler.
        if (dispatcher.mainHandler == null) {
            synchronized (dispatcher.lock) {
                if (dispatcher.mainHandler == null) {
                    dispatcher.mainHandler = MainThreadDispatcher.createHandler(Looper.getMainLooper());
                }
            }
        }
        dispatcher.mainHandler.post(action);
    }
}
