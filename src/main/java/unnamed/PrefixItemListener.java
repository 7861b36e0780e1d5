/*
 * Serves both row actions and the sort dialog's callback on the prefix screen. Mode chooses the
 * row action, while onSortSelected ignores mode.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;

import java.util.Comparator;

/**
 * 0: the sort dialog's answer; 1: a tap on a row opens its file; 2: a swipe removes the row
 * from the list.
 */
public final class PrefixItemListener implements ItemActionListener, SortMethodCallback {
    public final BrPrefixNameActivity activity;
    public final int mode;

    public PrefixItemListener(BrPrefixNameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onItemAction(RenameItem item) {
        // Every mode other than 1 removes the row, not only mode 2.
        if (mode == 1) {
            activity.adapter.open(item);
        } else {
            activity.adapter.items.remove(item);
            activity.adapter.refresh(activity.emptyView, activity.okButton);
        }
    }

    @Override
    public final void onSortSelected(boolean confirmed, Comparator comparator, String label) {
        // A cancelled dialog leaves the comparator and the label as they were.
        if (confirmed) {
            activity.comparator = comparator;
            activity.sortMethodView.setText(label);
            activity.showProgressDialog();
            // PrefixRefresh mode 1 sorts in the background with the comparator just stored, then
            // posts the redraw.
            BackgroundExecutor.execute(new PrefixRefresh(activity, 1));
        }
    }
}
