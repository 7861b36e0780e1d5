package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;

import java.util.Comparator;

/**
 * Replace screen: 0 sort method chosen; 1 row tap opens the file; 2 a swipe takes the row off
 * the list.
 */
public final class ReplaceItemListener implements SortMethodCallback, ItemActionListener {
    public final int mode;
    public final BrFileReplaceActivity activity;

    public ReplaceItemListener(BrFileReplaceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemAction(RenameItem item) {
        if (mode == 1) {
            AppUtils.openWith("*/*", item.entry.uri, activity);
            return;
        }
        activity.adapter.items.remove(item);
        activity.adapter.notifyDataSetChanged();
        // The empty view is toggled here directly: it becomes visible when the last row is gone
        // and is hidden otherwise.
        activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onSortSelected(boolean confirmed, Comparator comparator, String label) {
        if (confirmed) {
            // This is stored before the task is queued because ReplaceRefresh code 2 reads
            // sortComparator when it runs.
            activity.sortComparator = comparator;
            activity.sortMethodView.setText(label);
            activity.showProgressDialog();
            BackgroundExecutor.execute(new ReplaceRefresh(activity, 2));
        }
    }
}
