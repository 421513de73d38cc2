// Stand-in for OkHttp's DiskLruCache.Editor under the shrunk names the code uses: d is newSink, a is abort.
package p2;

import java.io.IOException;

public interface j_2 {
    M7.z_2 d(int index);

    void a() throws IOException;
}
