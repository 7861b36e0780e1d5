/*
 * ItemTouchHelper callback that edits the FileListAdapter's items list in place, so the list order
 * on screen and in the adapter always match. Swipes do not touch the list themselves and leave
 * removal to the adapter's listener.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Press-and-hold and drag to reorder the rows of a rename list (the order is the rename and
 * numbering order); a swipe removes the row through the screen's remove listener.
 */
public final class ItemTouchCallbackAdapter extends ItemTouchHelper.Callback {
    public final FileListAdapter adapter;

    public ItemTouchCallbackAdapter(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed only up and down, and swipe only toward start or end, so rows cannot be
        // dragged sideways.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // The list is changed before the adapter is notified. Each onMove swaps the dragged row
        // with the row it passes over: dragging A over B in A,B,C gives B,A,C.
        Collections.swap(adapter.items, fromPosition, toPosition);
        // Tells RecyclerView about the move so it animates it instead of rebinding the whole list;
        // returning true accepts the move.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The row is not removed here; the item at the swiped position goes to the adapter's
        // listener, which must remove it and notify the adapter.
        adapter.itemLongClickListener.onItemAction((RenameItem) adapter.items.get(viewHolder.getAdapterPosition()));
    }
}
