// Stand-in for OkHttp's HttpUrl.Builder, parsing through java.net.URI.
package common;

import java.net.URI;
import java.net.URISyntaxException;

import net.OpenCvLoader;

public final class UrlBuilder {
    public final int kind;
    private URI uri;

    public UrlBuilder(int kind) {
        this.kind = kind;
    }

    public void parse(OpenCvLoader base, String input) {
        URI parsed;
        try {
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

    public OpenCvLoader build() {
        if (uri == null) {
            throw new IllegalStateException("url == null");
        }
        return new OpenCvLoader(uri);
    }
}
