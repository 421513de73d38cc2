// Stand-in for Kotlin's buildMap builder (kotlin.collections.builders.MapBuilder) under the name the code uses:
// entries keep their insertion order, build() gives the read-only map.
package maps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryMapBuilder {
    private final LinkedHashMap<String, Object> entries;

    public EntryMapBuilder(int capacity) {
        this.entries = new LinkedHashMap<>(capacity);
    }

    public Object put(String key, Object value) {
        return entries.put(key, value);
    }

    public Map<String, Object> build() {
        return Collections.unmodifiableMap(entries);
    }
}
