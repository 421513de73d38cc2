// Stand-in for OkHttp's RouteException under the name the code uses: lastException is the latest connect failure.
package http.intercept;

import java.io.IOException;

public final class RouteFailureException extends RuntimeException {
    public final IOException lastException;

    public RouteFailureException(IOException cause) {
        super(cause);
        this.lastException = cause;
    }
}
