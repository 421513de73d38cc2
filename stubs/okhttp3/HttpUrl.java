// Stand-in for OkHttp's HttpUrl, on java.net.URI.
package okhttp3;

import java.net.URI;
import java.net.URISyntaxException;

public final class HttpUrl {
    public final URI uri;

    public HttpUrl(URI uri) {
        this.uri = uri;
    }

    // OkHttp's HttpUrl.Builder, parsing through java.net.URI.
    public static final class Builder {
        public final int kind;
        private URI uri;

        public Builder(int kind) {
            this.kind = kind;
        }

        public void parse(HttpUrl base, String input) {
            URI parsed;
            try {
                // Unlike OkHttp, which percent-encodes characters such as spaces while parsing,
                // java.net.URI rejects them, so such input throws here.
                parsed = new URI(input.trim());
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
            if (base != null) {
                parsed = base.uri.resolve(parsed);
            }
            String scheme = parsed.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'");
            }
            if (parsed.getHost() == null) {
                throw new IllegalArgumentException("Invalid URL host: \"" + input + "\"");
            }
            uri = parsed;
        }

        public HttpUrl build() {
            if (uri == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpUrl(uri);
        }
    }
}
