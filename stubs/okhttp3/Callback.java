// Stand-in for OkHttp's Callback under the shrunk member names the code uses: d is onResponse, q is onFailure.
package okhttp3;

import java.io.IOException;
import x7.D_2;

public interface Callback {
    void d(B7.i_2 call, D_2 response);

    void q(B7.i_2 call, IOException e);
}
