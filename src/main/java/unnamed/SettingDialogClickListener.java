/*
 * Carries out the account action confirmed in a settings dialog. Mode 0 clears the stored account
 * through LoginManager.updateAccount and refreshes the menu at once. Any other mode calls
 * unregisterAccount and keeps a progress dialog up until the answer arrives. On success it
 * refreshes the menu; on failure it shows the returned text.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrSettingActivity;

/**
 * Confirmed account actions of the settings screen: 0 signs out, 1 unregisters the account on the
 * server. Both refresh the rows and the menu afterwards.
 */
public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final BrSettingActivity activity;
    public final int mode;

    public SettingDialogClickListener(BrSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final BrSettingActivity a = activity;
        if (mode == 0) {
            // Passing null clears the account locally; no server request is made here.
            LoginManager.updateAccount(a.app, null);
            a.updateMenuVisibility();
            a.invalidateOptionsMenu();
            return;
        }
        a.showProgressDialog();
        LoginManager.getInstance().unregisterAccount(a.app, new EntityCallback() {
            @Override
            public void onResult(Object msg, boolean ok) {
                // The progress dialog is closed before either branch, so it never stays up after
                // the answer.
                a.dismissDialogSafely();
                if (ok) {
                    a.showToast(R.string.lib_plugins_zxcg);
                    a.updateMenuVisibility();
                    a.invalidateOptionsMenu();
                } else {
                    // On failure msg is cast to String, so the callback must deliver text in that
                    // argument.
                    a.showMessage(1, (String) msg);
                }
            }
        });
    }
}
