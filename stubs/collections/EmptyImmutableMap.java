// Stand-in for Kotlin's EmptyMap under the name the code uses.
package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class EmptyImmutableMap extends AbstractMap<Object, Object> {
    public static final EmptyImmutableMap INSTANCE = new EmptyImmutableMap();

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }
}
