// Stand-in for androidx.core's Insets under the shrunk name the code uses: e is NONE.
package C0;

public final class c_2 {
    public static final c_2 e = new c_2(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public c_2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
