// Stand-in for OkHttp's Callback under the shrunk member names the code uses: d is onResponse, q is onFailure.
package okhttp3;

import java.io.IOException;

public interface Callback {
    void d(B7.i_2 call, Response response);

    void q(B7.i_2 call, IOException e);
}
