// Stand-in for OkHttp's HttpMethod: every method but GET and HEAD may carry a body.
package okhttp3.internal.http;

public final class HttpMethod {
    private HttpMethod() {
    }

    public static boolean permitsRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }
}
