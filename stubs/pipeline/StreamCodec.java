// Stand-in for OkHttp's ExchangeCodec under the name the code uses: the codec of one connection.
package pipeline;

import okhttp3.internal.connection.RealConnection;

public interface StreamCodec {
    RealConnection getConnection();
}
