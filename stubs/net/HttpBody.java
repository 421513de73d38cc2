// Stand-in for OkHttp's RequestBody.
package net;

public abstract class HttpBody {
}
