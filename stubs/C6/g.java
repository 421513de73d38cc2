// Stand-in for Kotlin's SafePublicationLazyImpl under the shrunk name the code uses: X initializer, Y value.
package C6;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Unlike Kotlin's SafePublicationLazyImpl, this stub keeps Object's toString and is not
 * Serializable.
 */
public final class g implements Lazy<Object> {
    private static final AtomicReferenceFieldUpdater<g, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(g.class, Object.class, "Y");
    public volatile Function0<?> X;
    public volatile Object Y = j_2.a;

    @Override
    public Object getValue() {
        Object value = Y;
        if (value != j_2.a) {
            return value;
        }
        Function0<?> initializer = X;
        if (initializer != null) {
            Object newValue = initializer.invoke();
            if (VALUE.compareAndSet(this, j_2.a, newValue)) {
                X = null;
                return newValue;
            }
        }
        return Y;
    }

    @Override
    public boolean isInitialized() {
        return Y != j_2.a;
    }
}
