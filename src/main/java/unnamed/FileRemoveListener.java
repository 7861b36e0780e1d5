package unnamed;

import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

import java.util.Comparator;

public final class FileRemoveListener implements SortMethodCallback, ItemActionListener {
    public final int mode;
    public final BrFileRemoveActivity activity;

    public FileRemoveListener(BrFileRemoveActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onItemAction(RenameItem renameItem) {
        int i = this.mode;
        BrFileRemoveActivity activity = this.activity;
        switch (i) {
            case 1:
                int unusedFlag = BrFileRemoveActivity.INIT_VALUE;
                activity.runOnSafeUiThread(new FileRemoveTask(activity, renameItem, 1));
                return;
            default:
                int ignoredFlag = BrFileRemoveActivity.INIT_VALUE;
                activity.runOnSafeUiThread(new FileRemoveTask(activity, renameItem, 0));
                return;
        }
    }

    @Override
    public final void onSortSelected(boolean confirmed, Comparator comparator, String str) {
        if (confirmed) {
            BrFileRemoveActivity activity = this.activity;
            activity.sorter = comparator;
            activity.sortMethodView.setText(str);
            activity.showProgressDialog();
            BackgroundExecutor.execute(new RemoveRefresh(activity, 1));
            return;
        }
        int flag = BrFileRemoveActivity.INIT_VALUE;
    }
}
