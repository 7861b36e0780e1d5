/*
 * Posted work that shows the banner ad in the account centre's adContainer.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * Delayed work of the account centre after a resume: 1 shows the banner ad in its ad area (none
 * for members).
 */
public final class AccountCenterRefreshTask implements Runnable {
    public final UnifyAccountCenterActivity activity;
    public final int mode;

    public AccountCenterRefreshTask(UnifyAccountCenterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The task runs later than it was posted, so a screen that is already finishing is
        // skipped.
        if (!activity.isFinishing()) {
            activity.showBannerAd(activity.adContainer);
        }
    }
}
