// Stand-in for OkHttp's Interceptor under the name the code uses.
package httpcore;

import pipeline.InterceptorChain;

public interface RequestInterceptor {
    HttpResponse intercept(InterceptorChain chain);
}
