// Stand-in for androidx.core's Pools: a fixed-size object pool.
package androidx.core.util;

public final class Pools {
    public static class SimplePool<T> {
        private final Object[] pool;
        private int poolSize;

        public SimplePool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        public T acquire() {
            if (poolSize == 0) {
                return null;
            }
            poolSize--;
            T instance = (T) pool[poolSize];
            pool[poolSize] = null;
            return instance;
        }

        public boolean release(T instance) {
            for (int i = 0; i < poolSize; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (poolSize == pool.length) {
                return false;
            }
            pool[poolSize++] = instance;
            return true;
        }
    }
}
