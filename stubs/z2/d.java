// Stand-in for Fresco's ImageRequest under the shrunk name the code uses: a is the cache choice.
package z2;

public class d {
    public b_2 a;
}
