/*
 * Listener for the file removal screen that turns item actions into removal tasks on the UI thread
 * and applies a sort chosen by the user.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

import java.util.Comparator;

public final class FileRemoveListener implements SortMethodCallback, ItemActionListener {
    public final int mode;
    public final BrFileRemoveActivity activity;

    public FileRemoveListener(BrFileRemoveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemAction(RenameItem renameItem) {
        // Only mode 1 starts the task in mode 1; every other mode value, such as 0 or 2, starts it
        // in mode 0.
        switch (mode) {
            case 1:
                activity.runOnSafeUiThread(new FileRemoveTask(activity, renameItem, 1));
                return;
            default:
                activity.runOnSafeUiThread(new FileRemoveTask(activity, renameItem, 0));
                return;
        }
    }

    @Override
    public final void onSortSelected(boolean confirmed, Comparator comparator, String label) {
        // A cancelled dialog changes nothing: the previous comparator and label stay in place.
        if (confirmed) {
            activity.sorter = comparator;
            activity.sortMethodView.setText(label);
            activity.showProgressDialog();
            // The progress dialog appears first and the refresh runs on a background thread, so
            // the UI thread is not blocked.
            BackgroundExecutor.execute(new RemoveRefresh(activity, 1));
        }
    }
}
