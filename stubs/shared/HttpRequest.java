// Stand-in for OkHttp's Request: url, method, headers, body and tags.
package shared;

import java.util.Map;

import net.ContourFilter;
import net.HttpBody;
import net.OpenCvLoader;

public final class HttpRequest {
    public final OpenCvLoader url;
    public final String method;
    public final ContourFilter headers;
    public final HttpBody body;
    public final Map tags;

    public HttpRequest(OpenCvLoader url, String method, ContourFilter headers, HttpBody body, Map tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }
}
