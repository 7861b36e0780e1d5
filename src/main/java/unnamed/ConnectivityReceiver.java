/*
 * Broadcast receiver bound to a plugin activity; each broadcast it receives can bring up the
 * activity's network error dialog.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity changes while a plugin screen is in front (mode 0): a lost connection brings up
 * the network error dialog.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int mode;
    public final PluginBaseActivity activity;

    public ConnectivityReceiver(int mode, PluginBaseActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast replayed at registration is skipped, so the dialog appears only for
        // broadcasts after registering; the intent's contents are not examined.
        if (!isInitialStickyBroadcast()) {
            activity.showNetworkErrorDialog();
        }
    }
}
