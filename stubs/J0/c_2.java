// Stand-in for androidx.core's Pools.Pool under the shrunk name the code uses.
package J0;

public interface c_2 {
}
