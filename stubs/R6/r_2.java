// Stand-in for Kotlin's TypeIntrinsics under the shrunk name the code uses: b checks a function cast.
package R6;

public final class r_2 {
    public static Object b(Object obj) {
        if (obj != null && !(obj instanceof kotlin.Function)) {
            throw new ClassCastException(obj.getClass().getName() + " cannot be cast to kotlin.Function");
        }
        return obj;
    }
}
