// Stand-in for Kotlin's synchronized Lazy (lazy { ... }) under the shrunk name the code uses.
package C6;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class h implements Lazy<Object> {
    private Function0<?> initializer;
    private Object value;
    private boolean initialized;

    public h(Function0<?> initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized Object getValue() {
        if (!initialized) {
            value = initializer.invoke();
            initialized = true;
            initializer = null;
        }
        return value;
    }

    @Override
    public synchronized boolean isInitialized() {
        return initialized;
    }
}
