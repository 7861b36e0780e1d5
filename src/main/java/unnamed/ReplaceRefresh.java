/*
 * Runs one step of the replace screen, chosen by code. Its numbering differs from RenameRefresh:
 * here code 2 is the background sort and code 1 the plain redraw, so each code only means
 * something for its own class. The sort uses activity.sortComparator, closes the progress dialog
 * and posts code 3 to the UI thread to refresh the list, OK button and empty view.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;

import java.util.Collections;

/**
 * 4: the add dialog when the screen opens; 5: the ads, 30 s after opening; 0: the banner after a
 * resume; 2: sort the list after an import or a sort change (background); 1: redraw after a rule;
 * 3: redraw the list, the OK count and the empty view.
 */
public final class ReplaceRefresh implements Runnable {
    public final BrFileReplaceActivity activity;
    public final int code;

    public ReplaceRefresh(BrFileReplaceActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        BrFileReplaceActivity activity = this.activity;
        switch (code) {
            case 4:
                activity.showSelectionDialog();
                return;
            case 5:
                activity.loadAds(false, false);
                return;
            case 0:
                activity.showBannerAd(activity.adContainer);
                return;
            case 2:
                // The adapter's own list is sorted in place off the UI thread, so the redraw is
                // posted below instead of run here.
                Collections.sort(activity.adapter.items, activity.sortComparator);
                activity.dismissDialogSafely();
                activity.runOnSafeUiThread(new ReplaceRefresh(activity, 3));
                return;
            case 1:
                activity.adapter.notifyDataSetChanged();
                return;
            // Code 3, and any code not listed above, ends here.
            default:
                activity.adapter.refresh(activity.emptyView, activity.okButton);
        }
    }
}
