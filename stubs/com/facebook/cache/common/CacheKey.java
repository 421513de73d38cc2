// Stand-in for Fresco's CacheKey as the code uses it.
package com.facebook.cache.common;

import android.net.Uri;

public interface CacheKey {
    boolean containsUri(Uri uri);
}
