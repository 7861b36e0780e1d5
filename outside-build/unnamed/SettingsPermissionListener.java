/*
 * Handles a dialog button by mode: mode 0 opens this app's system details settings page, and any
 * other mode requests write access to external storage.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garrolix.batchrename.android.R;

public final class SettingsPermissionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity activity;

    public SettingsPermissionListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        BaseActivity activity = this.activity;
        switch (mode) {
            case 0:
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showMessage(R.string.lib_common_wc, R.string.lib_common_jrqxszymsb, R.string.lib_common_qd);
                }
                return;
            default:
                // Sends the single permission with request code 1001.
                PermissionHelper.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                return;
        }
    }
}
