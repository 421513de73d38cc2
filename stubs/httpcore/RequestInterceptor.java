// Stand-in for OkHttp's Interceptor under the name the code uses.
package httpcore;

import okhttp3.Response;
import pipeline.InterceptorChain;

public interface RequestInterceptor {
    Response intercept(InterceptorChain chain);
}
