/*
 * Closes the personalised recommendation prompt; on the confirm path, the preference is written
 * before the screen re-reads its settings.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.activity.BrOtherSettingActivity;

/**
 * The confirm dialog for turning personalised recommendations off: 0 (confirmed) stores the
 * switch as off, 1 (cancelled) leaves it on; both show the stored state again.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final BrOtherSettingActivity activity;
    public final int mode;

    public DialogListener(BrOtherSettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            // Only mode 0 writes, so cancelling leaves the stored value as it was.
            AppPreferences.get(activity).put(false, "PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
        }
        // Refreshing in both modes puts the switch back to the stored value, even after a cancel.
        activity.refreshSettings();
    }
}
