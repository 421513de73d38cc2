// Stand-in for OkHttp's cache-request body sink (a ForwardingSink) under the shrunk name the code uses.
package x7;

import java.io.IOException;

public class e_2 implements M7.z_2 {
    public final Object request;
    public final M7.z_2 delegate;

    public e_2(Object request, M7.z_2 delegate) {
        this.request = request;
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
