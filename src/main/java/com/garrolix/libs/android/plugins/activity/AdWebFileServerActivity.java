package com.garrolix.libs.android.plugins.activity;

import com.garrolix.libs.android.common.activity.WebFileServerActivity;

import unnamed.AnalyticsTracker;
import unnamed.App;
import unnamed.LoginManager;
import unnamed.PostRunnable;
import unnamed.AdManager;

public class AdWebFileServerActivity extends WebFileServerActivity {

    /** The repeating interstitial: one task, taken off the queue on pause and posted again on resume. */
    public final PostRunnable adTask = new PostRunnable(6, this);

    /**
     * Shows an interstitial only when not paused and not VIP. It then posts PostRunnable(6) 60 000
     * ms later.
     */
    public static void showAd(AdWebFileServerActivity activity) {
        if (!activity.paused) {
            App app = (App) activity.getApplication();
            if (!LoginManager.isVip(app)) {
                AdManager.getInstance().showInterstitialAd(activity, false);
                activity.adContainer.postDelayed(activity.adTask, 60000);
            }
        }
    }

    @Override
    public final void onPause() {
        adContainer.removeCallbacks(adTask);
        AnalyticsTracker.getInstance().onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().onResume();
        App app = (App) getApplication();
        if (!LoginManager.isVip(app)) {
            AdManager.getInstance().showBannerAd(adContainer, this);
            // Non-VIP users also get an extra ad in contentView next to the banner. Each resume
            // then posts the PostRunnable(6) after 15 000 ms; onPause took it off.
            AdManager.getInstance().showExtraAd(contentView, this);
            adContainer.postDelayed(adTask, 15000);
        }
    }

}
