/*
 * Handles one row of the remove screen: mode picks between opening the row's file and taking the
 * row off the list.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

/**
 * Row of the remove screen: 1 tap opens the file, 0 a swipe takes the row off the list.
 */
public final class FileRemoveTask implements Runnable {
    public final int mode;
    public final BrFileRemoveActivity activity;
    public final RenameItem item;

    public FileRemoveTask(BrFileRemoveActivity activity, RenameItem item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        if (mode == 1) {
            // Opens the file with the wildcard type whatever its MIME type is, then returns, so
            // the row stays in the list.
            AppUtils.openWith("*/*", item.entry.uri, activity);
            return;
        }
        // Every mode other than 1 removes. remove(Object) drops the first element equal to item.
        activity.adapter.items.remove(item);
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
    }
}
