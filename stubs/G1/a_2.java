// Stand-in for Fresco's CacheKey under the shrunk name the code uses.
package G1;

public interface a_2 {
}
