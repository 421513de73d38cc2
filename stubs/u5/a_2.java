// Stand-in for Kotlin's Reader.readText (kotlin.io.TextStreamsKt) under the shrunk name the code uses.
package u5;

import java.io.IOException;
import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class a_2 {
    public static String z(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }
}
