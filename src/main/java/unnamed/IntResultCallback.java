/*
 * Serves the account centre's requests. A finished request closes the dialog. On success it
 * fetches the account again with this same object as the callback, and that fetch ends in
 * onResult, which redraws the user info.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * Mode 0, the account centre: a refreshed account redraws the header; a finished daily sign-in
 * (status) or redeemed code (membership days and points) fetches the account again.
 */
public final class IntResultCallback implements EntityCallback {
    public final UnifyAccountCenterActivity activity;
    /**
     * mode is stored but never read.
     */
    public final int mode;

    public IntResultCallback(UnifyAccountCenterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result, boolean success) {
        // Result and success are ignored; the header is redrawn in every case.
        activity.refreshUserInfo();
    }

    /**
     * The status value is ignored; only success matters.
     */
    public void onIntResult(Integer status, boolean success) {
        afterRequest(success);
    }

    public void onVipResult(int status, VipInfo info, boolean success) {
        afterRequest(success);
    }

    /**
     * Re-fetching with this as the callback sends the fresh account back to onResult.
     */
    private void afterRequest(boolean success) {
        activity.dismissDialogSafely();
        if (success) {
            LoginManager.getInstance().fetchAccountInfo(activity.app, this);
        } else {
            activity.showToast(R.string.lib_plugins_czcxcw);
        }
    }
}
