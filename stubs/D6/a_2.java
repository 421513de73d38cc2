// Stand-in for Kotlin's Function1 under the shrunk name the code uses: i(float) is invoke.
package D6;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface a_2 extends Function1<Object, Object> {
    void i(float value);

    @Override
    default Object invoke(Object value) {
        i((Float) value);
        return Unit.INSTANCE;
    }
}
