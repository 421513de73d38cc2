// Stand-in for OkHttp's RealConnection: newCodec makes the codec for one exchange.
package okhttp3.internal.connection;

import httpcore.HttpClient;
import java.net.SocketException;
import pipeline.InterceptorChain;
import pipeline.StreamCodec;

public interface RealConnection {
    StreamCodec newCodec(HttpClient client, InterceptorChain chain) throws SocketException;
}
