// Stand-in for zip4j's ZipModel under the shrunk name the code uses: Y is the central directory, whose a is the
// file header list.
package s7;

import java.util.List;

public class j_2 {
    public CentralDirectory Y;

    public static class CentralDirectory {
        public List a;
    }
}
