// Stand-in for kotlinx.coroutines' transformLatest under the name the code uses: the values the collector gets from
// the source, its seed first.
package operators;

import flow.NameSource;
import flow.SeedCollector;
import java.util.ArrayList;
import java.util.List;

public final class FlowBuilder {
    public static List<Object> transformLatest(SeedCollector collector, NameSource source) {
        List<Object> values = new ArrayList<>();
        if (collector.seed != null) {
            values.add(collector.seed);
        }
        values.add(source.name);
        return values;
    }
}
