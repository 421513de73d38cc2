// Stand-in for RecyclerView's AdapterHelper.Callback (not a table copier); the RecyclerView implements it.
package adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TableCopyCallback {
    public RecyclerView recyclerView;

    public abstract void dispatchUpdate(UpdateOp op);

    public abstract void offsetPositionsForAdd(int positionStart, int itemCount);

    public abstract void offsetPositionsForMove(int from, int to);

    public abstract void markViewHoldersUpdated(int positionStart, int itemCount);
}
