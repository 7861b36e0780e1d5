/*
 * A single runnable class with one code per screen step, so it can be posted to handlers, the
 * background executor or the UI thread. Only code 2 is meant to run off the UI thread; it hands
 * its redraw back as code 3.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;

import java.util.Collections;

/**
 * 4: the add dialog when the screen opens; 5: the ads, 30 s after opening; 0: the banner after a
 * resume; 2: sort the list after an import or a sort change (background); 1: redraw after a rule;
 * 3: redraw the list, the OK count and the empty view.
 */
public final class ExtNameRefresh implements Runnable {
    public final BrExtNameActivity activity;
    public final int code;

    public ExtNameRefresh(BrExtNameActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 4:
                activity.showAddDialog();
                return;
            case 5:
                activity.loadAds(false, false);
                return;
            case 0:
                activity.showBannerAd(activity.adContainer);
                return;
            case 2:
                // Sorts the list in place with the comparator chosen last. This runs in the
                // background, so the redraw is posted back to the UI thread afterwards.
                Collections.sort(activity.adapter.items, activity.sorter);
                activity.dismissDialogSafely();
                // Code 3 has no case of its own and reaches the default branch.
                activity.runOnSafeUiThread(new ExtNameRefresh(activity, 3));
                return;
            case 1:
                activity.adapter.notifyDataSetChanged();
                return;
            default:
                // Codes not listed above, including 3, come here; refresh updates the list, the
                // empty view and the OK button together.
                activity.adapter.refresh(activity.emptyView, activity.okButton);
        }
    }
}
