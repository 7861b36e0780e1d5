/*
 * A Runnable that asks AdManager to show an interstitial ad on the given activity.
 */
package unnamed;

/**
 * Mode 0: asks the ad hub for an interstitial ad for the screen.
 */
public final class InterstitialTask implements Runnable {
    /**
     * mode is stored but run never reads it.
     */
    public final int mode;
    public final PluginBaseActivity activity;
    public final boolean checkAdRevision;

    public InterstitialTask(int mode, PluginBaseActivity activity, boolean checkAdRevision) {
        this.mode = mode;
        this.activity = activity;
        this.checkAdRevision = checkAdRevision;
    }

    @Override
    public void run() {
        // The flag is passed on unchanged; AdManager decides what it means.
        AdManager.getInstance().showInterstitialAd(activity, checkAdRevision);
    }
}
