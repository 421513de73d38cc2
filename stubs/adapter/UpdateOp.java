// Stand-in for RecyclerView's AdapterHelper.UpdateOp: cmd 1 add, 2 remove, 4 update, 8 move.
package adapter;

public final class UpdateOp {
    public int cmd;
    public int positionStart;
    public int itemCount;
}
