/*
 * Wraps another callback. On success it first stores a true flag under a month-based key, and in
 * every case it then forwards the same result and flag to callback.
 */
package unnamed;

import java.util.Date;

/**
 * Mode 13: result of the store's in-app review; once shown, this month counts as reviewed.
 */
public final class SimpleResultCallback implements EntityCallback {
    public final int mode;
    public final AppPreferences prefs;
    public final EntityCallback callback;

    public SimpleResultCallback(int mode, AppPreferences prefs, EntityCallback callback) {
        this.mode = mode;
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result, boolean success) {
        if (success) {
            // The key ends with the year and month in yyyyMM form, so a new month gives a new key
            // and the flag starts out unset again.
            prefs.put(true, "PLG_HAS_APP_REVIEWD_" + StringUtils.formatDate("yyyyMM", new Date()), true);
        }
        callback.onResult(result, success);
    }
}
