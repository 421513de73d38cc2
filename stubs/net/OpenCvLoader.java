// Stand-in for OkHttp's HttpUrl (not an OpenCV loader), on java.net.URI.
package net;

import java.net.URI;

public final class OpenCvLoader {
    public final URI uri;

    public OpenCvLoader(URI uri) {
        this.uri = uri;
    }
}
