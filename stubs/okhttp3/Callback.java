// Stand-in for OkHttp's Callback under the shrunk member names the code uses: d is onResponse, q is onFailure.
package okhttp3;

import java.io.IOException;
import okhttp3.internal.connection.RealCall;

public interface Callback {
    void d(RealCall call, Response response);

    void q(RealCall call, IOException e);
}
