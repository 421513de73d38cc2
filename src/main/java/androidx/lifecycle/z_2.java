package androidx.lifecycle;

import android.os.Looper;

import actions.PendingAction;
import scheduling.MainThreadDispatcher;
import scheduling.TaskScheduler;

/**
 * Only the call that finds f equal to x_2.k posts j; later calls before j runs just overwrite f,
 * so only the latest value is kept.
 */
public class z_2 extends x_2 {
    public z_2() {
    }

    public z_2(Object obj) {
        super(obj);
    }

    @Override
    public final void j(Object obj) {
        x_2.a("setValue");
        this.g++;
        this.e = obj;
        c(null);
    }

    public final void k(Object obj) {
        boolean wasUnset;
        synchronized (this.a) {
            if (this.f == x_2.k) {
                wasUnset = true;
            } else {
                wasUnset = false;
            }
            this.f = obj;
        }
        // A post is already queued when a pending value was present.
        if (!wasUnset) {
            return;
        }
        TaskScheduler scheduler = TaskScheduler.getInstance();
        PendingAction action = this.j;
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
