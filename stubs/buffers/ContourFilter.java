// Stand-in for Fresco's memory chunk pool under the name the code uses.
package buffers;

public class ContourFilter {
    public int[] bucketSizes;
}
