/*
 * Adds analytics lifecycle reporting and, for users who are not VIP, a banner ad to the album
 * picker screen. The tracker is paused before the base onPause and resumed after the base
 * onResume.
 */
package com.garrolix.libs.android.plugins.activity;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import unnamed.AnalyticsTracker;
import unnamed.App;
import unnamed.LoginManager;
import unnamed.AdManager;

public class AdAlbumPickerActivity extends AlbumPickerActivity {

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
