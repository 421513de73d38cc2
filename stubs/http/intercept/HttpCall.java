// Stand-in for OkHttp's RealCall under the name the code uses: its exchange state, guarded by the call itself.
package http.intercept;

import httpcore.HttpClient;
import transfer.Exchange;

public class HttpCall {
    public HttpClient client;
    public ExchangeFinder exchangeFinder;
    public boolean expectMoreExchanges = true;
    public boolean exchangeRequested;
    public boolean exchangeFound;
    public volatile boolean canceled;
    public Exchange interceptorExchange;
    public volatile Exchange exchange;
}
