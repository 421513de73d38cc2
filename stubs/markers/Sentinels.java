// Stand-in for kotlinx.coroutines' NULL symbol under the name the code uses.
package markers;

public final class Sentinels {
    public static final Object NONE = new Object();
}
