// Stand-in for Kotlin's UnsafeLazyImpl under the shrunk name the code uses: X initializer, Y value.
package C6;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class l_2 implements Lazy<Object> {
    public Function0<?> X;
    public Object Y = j_2.a;

    @Override
    public Object getValue() {
        if (Y == j_2.a) {
            Y = X.invoke();
            X = null;
        }
        return Y;
    }

    @Override
    public boolean isInitialized() {
        return Y != j_2.a;
    }
}
