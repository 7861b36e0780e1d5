package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

import java.util.Collections;

public final class FileSizeSortTask implements Runnable {
    public final int mode;
    public final BrFileSizeActivity activity;

    public FileSizeSortTask(BrFileSizeActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        BrFileSizeActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.showBannerAd(activity.adContainer);
                return;
            case 1:
                activity.adapter.notifyDataSetChanged();
                return;
            case 2:
                Collections.sort(activity.adapter.items, activity.sortComparator);
                activity.dismissDialogSafely();
                activity.runOnSafeUiThread(new FileSizeSortTask(activity, 3));
                return;
            case 3:
                activity.adapter.notifyDataSetChanged();
                activity.okButton.setText(activity.getString(R.string.xgqb) + "(" + activity.adapter.items.size() + ")");
                activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? 0 : 8);
                return;
            default:
                int flag = BrFileSizeActivity.defaultSortMode;
                activity.showSelectionDialog();
                return;
        }
    }
}
