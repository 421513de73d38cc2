// Stand-in for androidx.core's Pools.SynchronizedPool under the shrunk name the code uses: e is release.
package J0;

public class d implements c_2 {
    private final Object[] pool;
    private int size;

    public d(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    public synchronized boolean e(Object instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }
}
