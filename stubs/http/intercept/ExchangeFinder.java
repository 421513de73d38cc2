// Stand-in for OkHttp's ExchangeFinder under the name the code uses: findConnection is findHealthyConnection (the
// connection itself, from a pool or the network, is the finder's own business); trackFailure counts failures.
package http.intercept;

import java.io.IOException;
import okhttp3.internal.connection.RealConnection;

public abstract class ExchangeFinder {
    public int failureCount;

    public abstract RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis, boolean doExtensiveHealthChecks) throws IOException;

    public void trackFailure(IOException e) {
        failureCount++;
    }
}
