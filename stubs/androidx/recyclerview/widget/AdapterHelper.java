// Stand-in for RecyclerView's AdapterHelper, for its nested types only: the helper's own work is done by the app's
// merged class that plays it.
package androidx.recyclerview.widget;

public final class AdapterHelper {
    // RecyclerView's AdapterHelper.Callback; the RecyclerView implements it.
    public abstract static class Callback {
        public RecyclerView recyclerView;

        public abstract void dispatchUpdate(UpdateOp op);

        public abstract void offsetPositionsForAdd(int positionStart, int itemCount);

        public abstract void offsetPositionsForMove(int from, int to);

        public abstract void markViewHoldersUpdated(int positionStart, int itemCount);
    }

    // RecyclerView's AdapterHelper.UpdateOp: cmd 1 add, 2 remove, 4 update, 8 move.
    public static final class UpdateOp {
        public int cmd;
        public int positionStart;
        public int itemCount;
    }
}
