// Stand-in for OkHttp's RealCall: its exchange state, guarded by the call itself.
package okhttp3.internal.connection;

import http.intercept.ExchangeFinder;
import httpcore.HttpClient;
import transfer.Exchange;

public class RealCall {
    public HttpClient client;
    public ExchangeFinder exchangeFinder;
    public boolean expectMoreExchanges = true;
    public boolean exchangeRequested;
    public boolean exchangeFound;
    public volatile boolean canceled;
    public Exchange interceptorExchange;
    public volatile Exchange exchange;
}
