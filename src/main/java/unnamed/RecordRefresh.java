/*
 * Three deferred tasks of the records screen chosen by mode: mode 0 reloads from the first page, 1
 * shows the banner, and 2 or any other value loads the ads.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrRecordActivity;

/**
 * Records screen tasks: 0 reload the list from the first page, 1 banner after resume, 2 ads.
 */
public final class RecordRefresh implements Runnable {
    public final int mode;
    public final BrRecordActivity activity;

    public RecordRefresh(BrRecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.showProgressDialog();
                // Set before the background task starts, so the flag already shows a load in
                // progress.
                activity.recordLoader.loading = true;
                BackgroundExecutor.execute(new IndexedRunnable(activity.recordLoader, 0, 6));
                return;
            case 1:
                activity.showBannerAd(activity.adContainer);
                return;
            default:
                activity.loadAds(false, false);
                return;
        }
    }
}
