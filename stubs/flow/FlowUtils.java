// Stand-in for kotlinx.coroutines' Flow.toList under the name the code uses.
package flow;

import java.util.ArrayList;
import java.util.List;

public final class FlowUtils {
    public static List<Object> collectList(Iterable<?> flow) {
        List<Object> list = new ArrayList<>();
        for (Object value : flow) {
            list.add(value);
        }
        return list;
    }
}
