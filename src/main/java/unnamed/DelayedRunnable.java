/*
 * A mode picks a delayed UI action, and the target must have the type that mode expects. Most
 * modes show a native ad in a dialog's or a screen's container. Two modes advance a
 * verification-code countdown through the screen's static tickCountdown. A target of the wrong
 * type for its mode fails with ClassCastException when the runnable runs.
 */
package unnamed;

import android.view.ViewGroup;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

/**
 * 4 and 6: the ad of the serial / time dialog; 5: the ad of the size dialog; 23, 24: the code
 * countdowns of register and reset password; 25: the score list's ad.
 */
public final class DelayedRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 4:
            // Both modes use the watermark dialog type and show the ad through its presenter.
            case 6: {
                DemoWatermarkDialog dialog = (DemoWatermarkDialog) target;
                dialog.presenter.showNativeAd(dialog.container);
                return;
            }
            case 5: {
                DemoTextDialog dialog = (DemoTextDialog) target;
                // The text dialog shows the ad through its activity, not through a presenter.
                dialog.activity.showNativeAd(dialog.adContainer);
                return;
            }
            case 23:
                UnifyRegisterActivity.tickCountdown((UnifyRegisterActivity) target);
                return;
            case 24:
                UnifyResetPwdActivity.tickCountdown((UnifyResetPwdActivity) target);
                return;
            // Every mode not listed, 25 included, treats the target as the score list screen.
            default: {
                UnifyScoreListActivity activity = (UnifyScoreListActivity) target;
                activity.showNativeAd((ViewGroup) activity.findViewById(R.id.ll_ad));
            }
        }
    }
}
