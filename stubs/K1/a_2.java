// Stand-in for Fresco's FileTreeVisitor under the shrunk name the code uses: i preVisitDirectory, l visitFile,
// j postVisitDirectory.
package K1;

import java.io.File;

public interface a_2 {
    void i(File directory);

    void l(File file);

    void j(File directory);
}
