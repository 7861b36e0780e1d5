/*
 * Runnable that does one job on the file size screen, chosen by its mode. Mode 2 sorts the list
 * and then posts a new task in mode 3, which refreshes the list, the button count and the empty
 * view.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

import java.util.Collections;

public final class FileSizeSortTask implements Runnable {
    public final int mode;
    public final BrFileSizeActivity activity;

    public FileSizeSortTask(BrFileSizeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 shows a banner ad in the activity's ad container.
                activity.showBannerAd(activity.adContainer);
                return;
            case 1:
                activity.adapter.notifyDataSetChanged();
                return;
            case 2:
                // The adapter's item list is sorted in place with the activity's current
                // comparator.
                Collections.sort(activity.adapter.items, activity.sortComparator);
                activity.dismissDialogSafely();
                // Mode 3 runs through runOnSafeUiThread, so the view updates happen after the sort
                // finishes.
                activity.runOnSafeUiThread(new FileSizeSortTask(activity, 3));
                return;
            case 3:
                activity.adapter.notifyDataSetChanged();
                // The count comes from the list size; with 5 items the button shows the string
                // resource followed by "(5)".
                activity.okButton.setText(activity.getString(R.string.xgqb) + "(" + activity.adapter.items.size() + ")");
                // The empty view is shown only when the list has no items.
                activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
                return;
            default:
                // Any mode other than 0 to 3 shows the selection dialog.
                activity.showSelectionDialog();
                return;
        }
    }
}
