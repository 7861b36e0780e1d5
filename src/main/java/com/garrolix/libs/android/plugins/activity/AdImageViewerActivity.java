/*
 * Image viewer with analytics and ads for non-VIP users: a banner on every resume and a
 * PostRunnable(3) posted 15 s after creation. showAd, while not paused, shows an interstitial and
 * posts a new PostRunnable(3) after 60 s. Unlike the screens that reuse one adTask, a fresh
 * runnable is created each time, and the first one is scheduled from onCreate rather than
 * onResume.
 */
package com.garrolix.libs.android.plugins.activity;

import android.os.Bundle;

import com.garrolix.libs.android.common.activity.ImageViewerActivity;

import unnamed.AnalyticsTracker;
import unnamed.App;
import unnamed.LoginManager;
import unnamed.PostRunnable;
import unnamed.AdManager;

public class AdImageViewerActivity extends ImageViewerActivity {

    public static void showAd(AdImageViewerActivity activity) {
        // When the activity is paused, nothing is shown and nothing is posted, which ends that
        // chain of delayed calls.
        if (!activity.paused) {
            App app = (App) activity.getApplication();
            if (!LoginManager.isVip(app)) {
                AdManager.getInstance().showInterstitialAd(activity, false);
                activity.adContainer.postDelayed(new PostRunnable(3, activity), 60000);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        if (!LoginManager.isVip(app)) {
            adContainer.postDelayed(new PostRunnable(3, this), 15000);
        }
    }

    @Override
    public final void onPause() {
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
        }
    }

}
