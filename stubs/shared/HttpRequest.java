// Stand-in for OkHttp's Request: url, method, headers, body and tags.
package shared;

import java.util.Map;

import okhttp3.Headers;
import net.HttpBody;
import okhttp3.HttpUrl;

public final class HttpRequest {
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final HttpBody body;
    public final Map tags;

    public HttpRequest(HttpUrl url, String method, Headers headers, HttpBody body, Map tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }
}
