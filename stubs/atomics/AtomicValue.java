// Stand-in for kotlinx.coroutines' StateFlowImpl value cell under the names the code uses.
package atomics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import markers.Sentinels;

public class AtomicValue {
    public static final AtomicReferenceFieldUpdater<AtomicValue, Object> VALUE = AtomicReferenceFieldUpdater.newUpdater(AtomicValue.class, Object.class, "value");
    private volatile Object value;

    public AtomicValue(Object initial) {
        value = initial == null ? Sentinels.NONE : initial;
    }

    // Null stands as Sentinels.NONE on both sides.
    public boolean compareAndSet(Object expect, Object update) {
        return VALUE.compareAndSet(this, expect == null ? Sentinels.NONE : expect, update == null ? Sentinels.NONE : update);
    }
}
