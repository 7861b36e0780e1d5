/*
 * Handles the profile screen's actions by mode. Log out clears the stored account locally and
 * closes the screen at once. Account deletion first asks for confirmation and shows a progress
 * dialog while the request runs. On failure the screen stays open and shows the returned message.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountProfileActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;

/**
 * Clicks of the profile screen: 0 reset password, 1 log out, 2 delete the account (after a
 * confirmation; the local account is cleared only once the server confirms).
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final UnifyAccountProfileActivity activity;
    public final int mode;

    public ProfileClickListener(UnifyAccountProfileActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final UnifyAccountProfileActivity a = activity;
        switch (mode) {
            case 0:
                a.startActivity(new Intent(a, UnifyResetPwdActivity.class));
                return;
            case 1:
                // Passing null to updateAccount is how log out works here; no server call is made.
                LoginManager.updateAccount(a.app, null);
                a.finish();
                return;
            // Every mode other than 0 and 1 leads to the deletion dialog.
            default:
                a.showConfirmDialog(R.string.lib_plugins_zxzh, R.string.lib_plugins_zxzhts, R.string.qd, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        a.showProgressDialog();
                        LoginManager.getInstance().unregisterAccount(a.app, new EntityCallback() {
                            @Override
                            public void onResult(Object msg, boolean ok) {
                                // The progress dialog is closed before either outcome, so it never
                                // stays up after the callback.
                                a.dismissDialogSafely();
                                if (ok) {
                                    a.showToast(R.string.lib_plugins_zxcg);
                                    a.finish();
                                } else {
                                    // The callback's message object is cast to String for display,
                                    // so it must be one.
                                    a.showMessage(1, (String) msg);
                                }
                            }
                        });
                    }
                }, R.string.qx);
                return;
        }
    }
}
