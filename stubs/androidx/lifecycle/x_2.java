// Stand-in for androidx's LiveData under the shrunk names the code uses: e the value, g its version, f the value
// pending a post, a the lock for f, k the not-set marker, j both setValue and the runnable that applies a post,
// a(String) assertMainThread, c dispatchingValue, d getValue.
package androidx.lifecycle;

import actions.PendingAction;
import android.os.Looper;

public abstract class x_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object e;
    public volatile Object f = k;
    public int g;
    public final PendingAction j = new PendingAction(this);

    public x_2() {
        e = k;
        g = -1;
    }

    public x_2(Object value) {
        e = value;
        g = 0;
    }

    public static void a(String methodName) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    // Observers are never registered in this code (observe is not called), so a new value has nobody to reach.
    public void c(Object initiator) {
    }

    public void j(Object value) {
        a("setValue");
        g++;
        e = value;
        c(null);
    }

    public Object d() {
        Object data = e;
        return data != k ? data : null;
    }
}
