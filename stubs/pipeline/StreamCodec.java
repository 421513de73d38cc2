// Stand-in for OkHttp's ExchangeCodec under the name the code uses: the codec of one connection.
package pipeline;

import http.intercept.Connection;

public interface StreamCodec {
    Connection getConnection();
}
