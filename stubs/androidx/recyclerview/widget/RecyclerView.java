// Stand-in for androidx's RecyclerView: the adapter-update hooks the code uses, declared as it uses them
// (package-private in the real library).
package androidx.recyclerview.widget;

public class RecyclerView {
    public final State mState = new State();
    public boolean mItemsAddedOrRemoved;

    // The stand-in lays out no children, so it holds no view-holder positions to shift.
    public void offsetPositionRecordsForRemove(int positionStart, int itemCount, boolean applyToPreLayout) {
    }

    public static class State {
        public int mDeletedInvisibleItemCountSincePreviousLayout;
    }
}
