// Stand-in for OkHttp's OkHttpClient under the name the code uses: pingInterval in milliseconds.
package httpcore;

public class HttpClient {
    public int pingInterval;
}
