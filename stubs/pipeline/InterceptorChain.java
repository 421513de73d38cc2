// Stand-in for OkHttp's RealInterceptorChain under the name the code uses. copy is Kotlin's copy$default: mask bit 0
// keeps the chain's index, bit 1 its exchange, bit 2 its request; the timeouts are always kept.
package pipeline;

import okhttp3.internal.connection.RealCall;
import okhttp3.Request;
import okhttp3.Response;
import httpcore.RequestInterceptor;
import java.util.List;
import transfer.Exchange;

public final class InterceptorChain {
    public final RealCall call;
    public final List<RequestInterceptor> interceptors;
    public final int index;
    public final Exchange exchange;
    public final Request request;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public InterceptorChain(RealCall call, List<RequestInterceptor> interceptors, int index, Exchange exchange, Request request, int connectTimeout, int readTimeout, int writeTimeout) {
        this.call = call;
        this.interceptors = interceptors;
        this.index = index;
        this.exchange = exchange;
        this.request = request;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public static InterceptorChain copy(InterceptorChain chain, int index, Exchange exchange, Request request, int mask) {
        return new InterceptorChain(chain.call, chain.interceptors, (mask & 1) != 0 ? chain.index : index, (mask & 2) != 0 ? chain.exchange : exchange,
                (mask & 4) != 0 ? chain.request : request, chain.connectTimeout, chain.readTimeout, chain.writeTimeout);
    }

    /**
     * OkHttp also counts calls, requires with an exchange the same host and port and exactly one
     * proceed per network interceptor, and rejects a response without a body; this stub only
     * checks the index.
     */
    public Response proceed(Request request) {
        if (index >= interceptors.size()) throw new IllegalStateException("Check failed.");
        return interceptors.get(index).intercept(new InterceptorChain(call, interceptors, index + 1, exchange, request, connectTimeout, readTimeout, writeTimeout));
    }
}
