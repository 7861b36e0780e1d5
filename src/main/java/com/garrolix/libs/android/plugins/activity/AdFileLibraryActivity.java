/*
 * Extends the file library with analytics and ads, and opens media, text files and the web file
 * server in their ad-enabled screens. Non-VIP users get a banner on resume and adTask posted 15 s
 * later. showAd, while not paused, shows an interstitial and reposts the same adTask after 60 s.
 * onPause removes adTask, so no ad task stays pending while the screen is in the background.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Intent;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import unnamed.AnalyticsTracker;
import unnamed.App;
import unnamed.ChapterReaderHost;
import unnamed.FileChooserHandler;
import unnamed.FileItem;
import unnamed.LoginManager;
import unnamed.PostRunnable;
import unnamed.AdManager;
import unnamed.ResultHandler;

public class AdFileLibraryActivity extends FileLibraryActivity {

    /** The repeating interstitial: one task, taken off the queue on pause and posted again on resume. */
    public final PostRunnable adTask = new PostRunnable(2, this);

    /**
     * Returned by getResultHandler as this screen's ResultHandler.
     */
    public final FileChooserHandler adHelper = new FileChooserHandler();

    public static void showAd(AdFileLibraryActivity activity) {
        // A paused activity neither shows the interstitial nor reschedules, so the cycle stops
        // until onResume posts adTask again.
        if (!activity.paused) {
            App app = (App) activity.getApplication();
            if (!LoginManager.isVip(app)) {
                AdManager.getInstance().showInterstitialAd(activity, false);
                activity.adContainer.postDelayed(activity.adTask, 60000);
            }
        }
    }

    @Override
    public final ResultHandler getResultHandler() {
        return adHelper;
    }

    @Override
    public final void openMediaPlayer(FileItem fileItem) {
        AdMediaPlayerActivity.start(this, fileItem.file.getName(), fileItem.file.getAbsolutePath());
    }

    @Override
    public final boolean openTxtFile(FileItem fileItem) {
        try {
            // Any exception while opening is printed and reported as false instead of propagating.
            ChapterReaderHost.open(this, fileItem.file.getAbsolutePath(), fileItem.file.getName(), AdTxtReaderActivity.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void openWebServer(String rootPath) {
        Intent intent = new Intent(this, AdWebFileServerActivity.class);
        intent.putExtra("ROOT_PATH", rootPath);
        // The server is started on fixed port 8888, with the given library root as its root path.
        intent.putExtra("PORT", 8888);
        startActivity(intent);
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
            // Each non-VIP resume posts the PostRunnable(2) 15 000 ms later; onPause took it off.
            adContainer.postDelayed(adTask, 15000);
        }
    }

}
