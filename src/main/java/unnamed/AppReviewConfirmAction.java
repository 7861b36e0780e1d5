/*
 * Handles the positive button of the rate prompt. It opens the store page, records under the given
 * key that the review was done, and reports success to the callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;

/**
 * "Rate us" accepted: opens the app's store page and marks this month as reviewed.
 */
public final class AppReviewConfirmAction implements DialogInterface.OnClickListener {
    public final AppContext app;
    public final AppPreferences prefs;
    public final String reviewedKey;
    public final BatchRenameBaseActivity activity;
    public final EntityCallback callback;

    public AppReviewConfirmAction(AppContext app, AppPreferences prefs, String reviewedKey,
                                  BatchRenameBaseActivity activity, EntityCallback callback) {
        this.app = app;
        this.prefs = prefs;
        this.reviewedKey = reviewedKey;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // rateApp catches a missing store app, so the key is still stored and success still
        // reported when no store page opened.
        AppUtils.rateApp(activity);
        // Committed synchronously, so the flag is on disk before the callback runs; the caller
        // chooses the key.
        prefs.put(true, reviewedKey, true);
        callback.onResult(null, true);
    }
}
