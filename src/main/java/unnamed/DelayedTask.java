/*
 * Posted by the donation screen to put a native ad into its ll_ad container after a delay.
 */
package unnamed;

import android.view.ViewGroup;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

/** Delayed work of the donation screen: 0 shows the native ad under the form. */
public final class DelayedTask implements Runnable {

    public final UnifyDonateActivity activity;
    public final int mode;

    public DelayedTask(UnifyDonateActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A screen that is already finishing gets no ad; mode is not consulted.
        if (!activity.isFinishing()) {
            activity.showNativeAd((ViewGroup) activity.findViewById(R.id.ll_ad));
        }
    }
}
