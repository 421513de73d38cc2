// Stand-in for androidx LiveData's post-value runnable under the name the code uses: it takes the pending value and
// sets it on the main thread.
package actions;

import androidx.lifecycle.x_2;

public final class PendingAction implements Runnable {
    private final x_2 liveData;

    public PendingAction(x_2 liveData) {
        this.liveData = liveData;
    }

    @Override
    public void run() {
        Object value;
        synchronized (liveData.a) {
            value = liveData.f;
            liveData.f = x_2.k;
        }
        liveData.j(value);
    }
}
