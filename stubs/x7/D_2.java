// Stand-in for OkHttp's Response under the shrunk names the code uses: e0 is code, g0 the headers, h0 the body.
package x7;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class D_2 {
    public final int e0;
    public final Headers g0;
    public final Body h0;

    public D_2(int code, Headers headers, Body body) {
        this.e0 = code;
        this.g0 = headers;
        this.h0 = body;
    }

    // OkHttp's Headers: i is name(index), h is get(name), the last value of that name, any case.
    public static final class Headers {
        private final String[] namesAndValues;

        public Headers(String... namesAndValues) {
            this.namesAndValues = namesAndValues;
        }

        public int size() {
            return namesAndValues.length / 2;
        }

        public String i(int index) {
            return namesAndValues[index * 2];
        }

        public String h(String name) {
            for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
                if (name.equalsIgnoreCase(namesAndValues[i])) return namesAndValues[i + 1];
            }
            return null;
        }
    }

    // OkHttp's ResponseBody: H is source(), whose n0 is inputStream().
    public static final class Body implements Closeable {
        private final InputStream stream;

        public Body(InputStream stream) {
            this.stream = stream;
        }

        public Body H() {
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
}
