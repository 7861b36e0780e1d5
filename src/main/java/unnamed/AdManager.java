/*
 * Keeps one shared ad hub, created on the first getInstance call, and remembers the screen last
 * set as current. The life-cycle callbacks do nothing, except that destroying the current screen
 * makes the hub forget it, so no destroyed activity stays referenced. The show methods leave their
 * areas as they are, except the banner area, which is emptied.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The plugins' ad hub: the activities report their life cycle to it and ask it for ads. The ad
 * network is not rebuilt, so no ad is ever loaded: ad areas stay empty and no reward ad is cached.
 */
public final class AdManager {
    public static AdManager instance = null;

    /** Reward ads ready to be shown; stays empty without an ad network. */
    public final ArrayList rewardAds = new ArrayList();
    public Activity currentActivity = null;

    /**
     * Synchronized so that two threads making the first call cannot create two hubs.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Whether the activity may stay open; every screen may. */
    public boolean checkActivity(Activity activity) {
        return true;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Compares by identity: destroying any other activity leaves the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** No ad: the area is left empty. */
    public void showBannerAd(ViewGroup adContainer, Activity activity) {
        adContainer.removeAllViews();
    }

    public void showExtraAd(View contentView, Activity activity) {
    }

    public void showInterstitialAd(Activity activity, boolean force) {
    }
}
