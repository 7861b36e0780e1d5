/*
 * One dialog button listener shared by PluginBaseActivity's dialogs. The mode fixed at
 * construction chooses what a press does.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Buttons of PluginBaseActivity's dialogs: 0 close, 1 sign in, 2 the app's system settings (to
 * grant a permission), 3 check the network again.
 */
public final class ActivityDialogAction implements DialogInterface.OnClickListener {
    public final PluginBaseActivity activity;
    public final int mode;

    public ActivityDialogAction(PluginBaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Mode 0 only closes the dialog.
                dialog.dismiss();
                break;
            case 1:
                LoginManager.openLoginActivity(activity);
                break;
            case 2:
                // Opens the system details page of this app, named by a package: URI built from
                // its package name.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName())));
                break;
            default:
                // Mode 3 and any other value show the network error dialog again.
                activity.showNetworkErrorDialog();
                break;
        }
    }
}
