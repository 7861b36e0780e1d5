/*
 * Unless the activity is finishing, empties the footer container of the order screen it holds and
 * asks that activity to show a native ad there. The activity must be a UnifyOrderActivity or a
 * UnifyScoreMallOrderActivity, or the cast fails.
 */
package unnamed;

import android.view.ViewGroup;

import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyScoreMallOrderActivity;

/**
 * Footer ad of the order lists: 0 loads it (2 s after resume), 1 loads it again (30 s after).
 */
public final class PollTask implements Runnable {

    public final PluginBaseActivity activity;
    public final int mode;

    public PollTask(PluginBaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Skipping a finishing activity keeps a delayed post from touching views of a closing
        // screen.
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup footer = activity instanceof UnifyOrderActivity ? ((UnifyOrderActivity) activity).footerLayout
                : ((UnifyScoreMallOrderActivity) activity).footerView;
        // Clearing first stops a repeated run from stacking a second ad beside the old one.
        footer.removeAllViews();
        activity.showNativeAd(footer);
    }
}
