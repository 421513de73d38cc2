// Stand-in for Fresco's CacheKey as its eviction predicate uses it: matchesUri is containsUri.
package uris;

import android.net.Uri;

public interface UriEntry {
    boolean matchesUri(Uri uri);
}
