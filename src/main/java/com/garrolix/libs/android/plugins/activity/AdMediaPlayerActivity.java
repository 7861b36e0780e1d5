/*
 * Media player screen with analytics and ads, plus a start helper that plays one local file. For
 * non-VIP users, onResume shows a banner and posts adTask after 15 s. showAd, while not paused,
 * shows an interstitial and reposts adTask after 60 s. onPause removes adTask before the base
 * pause, so the cycle halts in the background and restarts on the next resume.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Intent;
import android.net.Uri;

import com.garrolix.libs.android.common.activity.MediaPlayerActivity;

import java.io.File;

import unnamed.AnalyticsTracker;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.LoginManager;
import unnamed.PostRunnable;
import unnamed.AdManager;

public class AdMediaPlayerActivity extends MediaPlayerActivity {

    /** The repeating interstitial: one task, taken off the queue on pause and posted again on resume. */
    public final PostRunnable adTask = new PostRunnable(5, this);

    public static void start(BaseActivity activity, String title, String absolutePath) {
        String[] playUris = new String[]{Uri.fromFile(new File(absolutePath)).toString()};
        Intent intent = new Intent(activity, AdMediaPlayerActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("PLAY_URIS", playUris);
        activity.startActivity(intent);
    }

    public static void showAd(AdMediaPlayerActivity activity) {
        // A paused activity neither shows the interstitial nor reposts adTask; onResume starts the
        // cycle again.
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
            // Each non-VIP resume posts the PostRunnable(5) 15 000 ms later; onPause took it off.
            adContainer.postDelayed(adTask, 15000);
        }
    }

}
