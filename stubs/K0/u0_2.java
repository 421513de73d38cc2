// Stand-in for androidx.core's WindowInsetsCompat under the shrunk names the code uses: g is
// toWindowInsetsCompat (view first), a its impl, whose f is getInsets.
package K0;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class u0_2 {
    public final Impl a;

    private u0_2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public static u0_2 g(View view, WindowInsets insets) {
        return new u0_2(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public C0.c_2 f(int typeMask) {
            Insets value = insets.getInsets(typeMask);
            return new C0.c_2(value.left, value.top, value.right, value.bottom);
        }
    }
}
