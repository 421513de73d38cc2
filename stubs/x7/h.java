// Stand-in for OkHttp's Callback under the shrunk names the code uses: d is onResponse, q is onFailure.
package x7;

import java.io.IOException;

public interface h {
    void d(B7.i_2 call, D_2 response);

    void q(B7.i_2 call, IOException e);
}
