// Stand-in for Fresco's CacheKey as the code uses it: matchesUri is containsUri.
package com.facebook.cache.common;

import android.net.Uri;

public interface CacheKey {
    boolean matchesUri(Uri uri);
}
