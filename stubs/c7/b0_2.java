// Stand-in for kotlinx.coroutines' JobSupport under the shrunk names the code uses: X updates the state, L is
// tryMakeCompleting, B makeCompletingOnce, g afterCompletion.
package c7;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class b0_2 {
    public static final AtomicReferenceFieldUpdater<b0_2, Object> X =
            AtomicReferenceFieldUpdater.newUpdater(b0_2.class, Object.class, "state");
    private static final Object ACTIVE = new String("Active");
    private volatile Object state = ACTIVE;

    public Object L(Object expected, Object update) {
        if (expected != ACTIVE) {
            return w_2.d;
        }
        return X.compareAndSet(this, expected, update) ? update : w_2.f;
    }

    public Object B(Object update) {
        while (true) {
            Object state = L(X.get(this), update);
            if (state == w_2.d) {
                throw new IllegalStateException("Job " + this + " is already complete or completing",
                        update instanceof o_2 ? ((o_2) update).a : null);
            }
            if (state != w_2.f) {
                return state;
            }
        }
    }

    public void g(Object state) {
    }
}
