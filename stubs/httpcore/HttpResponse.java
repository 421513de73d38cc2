// Stand-in for OkHttp's Response under the name the code uses (only passed back along the chain).
package httpcore;

public class HttpResponse {
}
