// Stand-in for Fresco's ImageRequest.CacheChoice under the shrunk name the code uses.
package z2;

public enum b_2 {
    SMALL,
    DEFAULT
}
