// Stand-in for Kotlin's Double.roundToInt and Float.roundToInt (kotlin.math) under the renamed names the code uses.
package mathutil;

import kotlin.math.MathKt;

public final class NumberUtils {
    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }

    public static int roundFloatToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
