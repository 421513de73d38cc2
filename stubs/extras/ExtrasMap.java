// Stand-in for the extras map Fresco hands to producer listeners, under the name the code uses.
package extras;

import java.util.HashMap;

public class ExtrasMap extends HashMap<String, String> {
}
