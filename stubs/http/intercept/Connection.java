// Stand-in for OkHttp's RealConnection under a name of this stand-in: newCodec makes the codec for one exchange.
package http.intercept;

import httpcore.HttpClient;
import java.net.SocketException;
import pipeline.InterceptorChain;
import pipeline.StreamCodec;

public interface Connection {
    StreamCodec newCodec(HttpClient client, InterceptorChain chain) throws SocketException;
}
