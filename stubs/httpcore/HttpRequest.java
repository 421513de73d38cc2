// Stand-in for OkHttp's Request (its method) under a name of this stand-in.
package httpcore;

public class HttpRequest {
    public String method;
}
