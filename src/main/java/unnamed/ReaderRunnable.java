/*
 * Posted from reader screens to show an ad after a delay, with mode choosing banner or
 * interstitial.
 */
package unnamed;

import android.view.ViewGroup;

import com.garrolix.batchrename.android.R;

/**
 * Ads of the reader screens: 0 the banner in ll_ad (each resume), any other mode the
 * interstitial (once, a while after opening). Members see neither (PluginBaseActivity).
 */
public final class ReaderRunnable implements Runnable {
    public final TxtReaderBaseActivity activity;
    public final int mode;

    public ReaderRunnable(TxtReaderBaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The activity's own destroyed flag keeps a late post from using a torn-down screen.
        if (activity.destroyed) {
            return;
        }
        if (mode == 0) {
            // ll_ad is looked up fresh on every run and passed on as found.
            activity.showBannerAd((ViewGroup) activity.findViewById(R.id.ll_ad));
        } else {
            activity.loadAds(false, false);
        }
    }
}
