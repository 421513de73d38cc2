// Stand-in for a React Native component backed by a view under the shrunk name the code uses: i is the
// UIManager that owns the view, f its tag.
package I2;

import com.facebook.react.bridge.UIManager;

public class D_2 extends b_2 {
    public UIManager i;
    public int f;
}
