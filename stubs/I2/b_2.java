// Stand-in for a React Native component hierarchy node under the shrunk name the code uses: a is its children.
package I2;

import java.util.List;

public class b_2 {
    public List a;
}
