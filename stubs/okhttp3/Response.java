// Stand-in for OkHttp's Response under the shrunk member names the code uses: e0 is code, g0 the headers, h0 the body.
package okhttp3;

public class Response {
    public final int e0;
    public final Headers g0;
    public final ResponseBody h0;

    public Response(int code, Headers headers, ResponseBody body) {
        this.e0 = code;
        this.g0 = headers;
        this.h0 = body;
    }
}
