// Stand-in for a kotlinx.coroutines flow source under the name the code uses: it emits its name.
package flow;

public class NameSource {
    public final String name;

    public NameSource(String name) {
        this.name = name;
    }
}
