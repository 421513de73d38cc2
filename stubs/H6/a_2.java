// Stand-in for Kotlin's CoroutineSingletons under the shrunk name the code uses; hands on to the stdlib's marker.
package H6;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
