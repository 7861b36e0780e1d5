/*
 * Runs the ad fill for one container; every run goes through the shared hub's banner call.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Fills an ad area of a non-member's screen: 1 splash, 2 banner, 3 native. The ad network is not
 * part of this build, so every kind answers "no ad" through the ad hub and the area stays empty.
 */
public final class AdTask implements Runnable {
    public final PluginBaseActivity activity;
    public final ViewGroup adContainer;
    public final int mode;

    public AdTask(PluginBaseActivity activity, ViewGroup adContainer, int mode) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A screen without an ad area passes null, and then nothing happens.
        if (adContainer != null) {
            AdManager.getInstance().showBannerAd(adContainer, activity);
        }
    }
}
