/*
 * Handles the negative button of the rate prompt by reporting a declined result to the waiting
 * callback; unlike the confirm action, it writes no preference.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;

/**
 * Mode 1: "rate us" put off; the callback hears false and the prompt comes back later.
 */
public final class AppReviewCancelAction implements DialogInterface.OnClickListener {
    public final BatchRenameBaseActivity activity;
    public final AppPreferences prefs;
    public final EntityCallback callback;
    public final int mode;

    public AppReviewCancelAction(BatchRenameBaseActivity activity, AppPreferences prefs, EntityCallback callback, int mode) {
        this.activity = activity;
        this.prefs = prefs;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes no entity and false, which tells the caller that the user declined.
        callback.onResult(null, false);
    }
}
