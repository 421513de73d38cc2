// Stand-in for okio's Sink under the shrunk name the code uses.
package M7;

import java.io.Closeable;

public interface z_2 extends Closeable {
}
