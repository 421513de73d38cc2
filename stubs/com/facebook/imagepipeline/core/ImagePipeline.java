// Stand-in for Fresco's ImagePipeline under the shrunk member names the code uses: f is the bitmap memory cache, g_2 the
// encoded memory cache (entries: what the pipeline has cached); a cache's b(predicate) is removeAll.
package com.facebook.imagepipeline.core;

import com.facebook.common.internal.Predicate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImagePipeline {
    public final MemoryCache f = new MemoryCache();
    public final MemoryCache g_2 = new MemoryCache();

    public static class MemoryCache {
        public final Map<Object, Object> entries = new LinkedHashMap<>();

        public synchronized int b(Predicate predicate) {
            int removed = 0;
            for (Iterator<Object> keys = entries.keySet().iterator(); keys.hasNext(); ) {
                if (predicate.apply_2(keys.next())) {
                    keys.remove();
                    removed++;
                }
            }
            return removed;
        }
    }
}
