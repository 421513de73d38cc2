// Stand-in for zip4j's ZipException under the shrunk name the code uses.
package o7;

import java.io.IOException;

public class a_2 extends IOException {
    public a_2(String message) {
        super(message);
    }
}
