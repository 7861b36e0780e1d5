/*
 * Runs one step of the file-removal screen, chosen by code. Only code 1 chains. It sorts
 * adapter.items in place with the screen's sorter, closes the progress dialog and posts a code-4
 * instance to the UI thread, which redraws the list, the OK button and the empty view. The same
 * class is used both for UI-thread steps and for the background sort.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

import java.util.Collections;

/**
 * 5: the add dialog when the screen opens; 0: the ads, 30 s after opening; 3: the banner after a
 * resume; 1: sort the list after an import or a sort change (background); 2: redraw after a rule;
 * 4: redraw the list, the OK count and the empty view.
 */
public final class RemoveRefresh implements Runnable {
    public final BrFileRemoveActivity activity;
    public final int code;

    public RemoveRefresh(BrFileRemoveActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        BrFileRemoveActivity activity = this.activity;
        switch (code) {
            case 5:
                activity.showAddDialog();
                return;
            case 0:
                activity.loadAds(false, false);
                return;
            case 3:
                activity.showBannerAd(activity.adContainer);
                return;
            case 1:
                // The adapter's own list is sorted in place, and the redraw is posted separately
                // because this step runs off the UI thread.
                Collections.sort(activity.adapter.items, activity.sorter);
                activity.dismissDialogSafely();
                activity.runOnSafeUiThread(new RemoveRefresh(activity, 4));
                return;
            case 2:
                activity.adapter.notifyDataSetChanged();
                return;
            // Code 4, and any code not listed above, ends here.
            default:
                activity.adapter.refresh(activity.emptyView, activity.okButton);
        }
    }
}
