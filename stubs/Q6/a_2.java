// Stand-in for Kotlin's Function0 under the shrunk name the code uses: a() is invoke().
package Q6;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
