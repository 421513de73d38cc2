// Stand-in for OkHttp's Exchange under the name the code uses: one request/response on a connection.
package transfer;

import okhttp3.internal.connection.RealConnection;
import http.intercept.ExchangeFinder;
import okhttp3.internal.connection.RealCall;
import pipeline.StreamCodec;

public final class Exchange {
    public RealCall call;
    public ExchangeFinder finder;
    public StreamCodec codec;
    public RealConnection connection;
}
