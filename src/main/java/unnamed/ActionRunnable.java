/*
 * Runnable that refreshes the settings screen's account rows and then its options menu.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrSettingActivity;

/**
 * Kind 17: after the account was deleted, the settings screen drops its account rows and menu.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final BrSettingActivity activity;

    public ActionRunnable(int kind, BrSettingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMenuVisibility();
        // invalidateOptionsMenu makes the system rebuild the menu, so the menu entries follow the
        // account state that was just updated.
        activity.invalidateOptionsMenu();
    }
}
