// Stand-in for a kotlinx.coroutines flow collector under the name the code uses: it starts from its seed (none
// when null).
package flow;

public class SeedCollector {
    public final Object seed;

    public SeedCollector(Object seed) {
        this.seed = seed;
    }
}
