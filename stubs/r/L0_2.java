// Stand-in for camera2's StreamUseCaseUtil under the shrunk name the code uses.
package r;

public final class L0_2 {
    public static E.h a;
}
