/*
 * Gathers the prefix screen's deferred steps into one Runnable keyed by code. Code 1 is meant for
 * a background thread. It sorts the shared items list, closes the progress dialog, then posts code
 * 3 back to the UI thread for the redraw.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;

import java.util.Collections;

/**
 * 5: the add dialog when the screen opens; 0: the ads, 30 s after opening; 4: the banner after a
 * resume; 1: sort the list after an import or a sort change (background); 2: redraw after a rule;
 * 3: redraw the list, the OK count and the empty view.
 */
public final class PrefixRefresh implements Runnable {
    public final BrPrefixNameActivity activity;
    public final int code;

    public PrefixRefresh(BrPrefixNameActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        BrPrefixNameActivity activity = this.activity;
        switch (code) {
            case 5:
                activity.showAddChoices();
                return;
            case 0:
                activity.loadAds(false, false);
                return;
            case 4:
                activity.showBannerAd(activity.adContainer);
                return;
            case 1:
                // Sorts in place with the activity's current comparator, so items must not change
                // from the UI thread while this runs.
                Collections.sort(activity.adapter.items, activity.comparator);
                activity.dismissDialogSafely();
                // Views may only be touched on the UI thread, so the redraw is posted instead of
                // done here.
                activity.runOnSafeUiThread(new PrefixRefresh(activity, 3));
                return;
            case 2:
                activity.adapter.notifyDataSetChanged();
                return;
            default:
                // Code 3 and any other unmatched code refresh the list, the OK button and the
                // empty view together.
                activity.adapter.refresh(activity.emptyView, activity.okButton);
        }
    }
}
