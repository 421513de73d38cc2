// Stand-in for OkHttp's ResponseBody under the shrunk member names the code uses: H is source(), whose n0 is
// inputStream().
package okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class ResponseBody implements Closeable {
    private final InputStream stream;

    public ResponseBody(InputStream stream) {
        this.stream = stream;
    }

    public ResponseBody H() {
        return this;
    }

    public InputStream n0() {
        return stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
