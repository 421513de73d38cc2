// Stand-in for OkHttp's RequestBody.
package okhttp3;

public abstract class RequestBody {
}
