/*
 * Runs as one interceptor step. Under the call's lock it checks that the call still accepts
 * exchanges and has none yet. It then asks the call's exchange finder for a connection and turns
 * it into a codec. It wraps both in an Exchange stored on the call, marks the exchange as
 * requested and found, and hands a copy of the chain carrying that exchange to the next step.
 */
package http.intercept;

import java.io.IOException;

import httpcore.HttpClient;
import httpcore.RequestInterceptor;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import kotlin.jvm.internal.Intrinsics;
import pipeline.InterceptorChain;
import pipeline.StreamCodec;

import transfer.Exchange;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements RequestInterceptor {
  public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

  @Override public final Response intercept(InterceptorChain chain) {
    // The interface declares no checked exceptions, so they are rethrown unchecked.
    try {
      RealCall call = chain.call;
      // The flags are read under the call's own monitor, the same lock taken when they are set
      // below, so this step fails fast if the call is released or already has an exchange.
      synchronized (call) {
        if (!call.expectMoreExchanges) throw new IllegalStateException("released");
        if (call.exchangeFound) throw new IllegalStateException("Check failed.");
        if (call.exchangeRequested) throw new IllegalStateException("Check failed.");
      }
      ExchangeFinder exchangeFinder = call.exchangeFinder;
      Intrinsics.checkNotNull(exchangeFinder);
      HttpClient client = call.client;
      StreamCodec codec;
      try {
        // The last argument is true for any method other than GET, including a null method, since
        // areEqual(null, "GET") is false. The connection found is turned straight into a codec for
        // this client and chain.
        codec = exchangeFinder.findConnection(chain.connectTimeout, chain.readTimeout, chain.writeTimeout,
            client.pingInterval, !Intrinsics.areEqual((String) chain.request.method, "GET")).newCodec(client, chain);
      } catch (RouteFailureException failure) {
        // A route failure is recorded with the finder using its last exception, then rethrown
        // unchanged.
        exchangeFinder.trackFailure(failure.lastException);
        throw failure;
      } catch (IOException e) {
        // Other I/O failures are recorded, then wrapped, so connect-time I/O errors surface as
        // RouteFailureException.
        exchangeFinder.trackFailure(e);
        throw new RouteFailureException(e);
      }
      Intrinsics.checkNotNullParameter(exchangeFinder, "finder");
      final Exchange exchange = new Exchange();
      exchange.call = call;
      exchange.finder = exchangeFinder;
      exchange.codec = codec;
      exchange.connection = codec.getConnection();
      // The same exchange becomes both the call's interceptor exchange and its current exchange
      // before the flags are set.
      call.interceptorExchange = exchange;
      call.exchange = exchange;

      synchronized (call) {
        // Both flags turn true together, so the checks above reject any later attempt on this
        // call.
        call.exchangeRequested = true;
        call.exchangeFound = true;
      }
      // Cancellation is checked after the exchange is registered, so a canceled call still has it
      // attached when this IOException leaves through the catch below.
      if (call.canceled) throw new IOException("Canceled");
      return InterceptorChain.copy(chain, 0, exchange, null, 61).proceed(chain.request);
    } catch (Throwable thrown) {
      // Whatever is caught, checked or not, is rethrown as the same object, so
      // RouteFailureException and the Canceled IOException reach the caller as themselves.
      throw sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
