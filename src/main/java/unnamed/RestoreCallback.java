/*
 * Closes the waiting dialog whatever the outcome, then branches on the result code. Code 0 reports
 * success and reloads the account info through a PayVipCallback of kind 3; any other code shows a
 * failure message.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

/**
 * Result of restoring purchases on the VIP screen (mode 16): code 0 means restored, which the
 * account info then shows; any other code shows msg, or the nothing-to-restore text.
 */
public final class RestoreCallback {

    public final int mode;
    public final UnifyPayVipActivity activity;

    public RestoreCallback(int mode, UnifyPayVipActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public void onResult(int code, String payMethod, String msg) {
        activity.dismissDialogSafely();
        if (code == 0) {
            activity.showMessage(0, activity.getString(R.string.lib_plugins_hfgmcg));
            LoginManager.getInstance().fetchAccountInfo(activity.app, new PayVipCallback(activity, 3));
            return;
        }
        // A null msg falls back to a resource text, so a failed restore always shows some message.
        activity.showMessage(1, msg != null ? msg : activity.getString(R.string.lib_plugins_mykhfdgm));
    }
}
