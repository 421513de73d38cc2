// Stand-in for the static holder the swipe-dismiss command reads (field a) under the shrunk name the code uses.
package K0;

public final class M_2 {
    public static Object a;
}
