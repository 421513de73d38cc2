// Stand-in for Fresco's FileTreeVisitor under the shrunk member names the code uses: i preVisitDirectory,
// l visitFile, j postVisitDirectory.
package com.facebook.common.file;

import java.io.File;

public interface FileTreeVisitor {
    void i(File directory);

    void l(File file);

    void j(File directory);
}
