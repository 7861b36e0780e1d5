/*
 * Delayed task posted by the kefu screen; when run it puts the banner ad into the screen's ad
 * container.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

/**
 * Delayed work of the customer-service screen after a resume: 0 shows the banner ad in its ad
 * area (none for members).
 */
public final class KefuRefreshTask implements Runnable {
    public final UnifyKefuActivity activity;
    public final int mode;

    public KefuRefreshTask(UnifyKefuActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The delay may let the screen start closing first; in that case the ad is skipped so
        // nothing is added to a window being torn down.
        if (!activity.isFinishing()) {
            activity.showBannerAd(activity.adContainer);
        }
    }
}
