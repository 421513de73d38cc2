// Stand-in for Fresco's PoolFactory under the shrunk name the code uses: a is its PoolConfig, whose c holds the
// flex byte-array pool params with d = maxNumThreads.
package w2;

public class v_2 {
    public PoolConfig a;

    public static class PoolConfig {
        public PoolParams c;
    }

    public static class PoolParams {
        public int d;
    }
}
