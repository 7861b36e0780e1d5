/*
 * Routes clicks on the prefix-rename screen to a dialog or action on the held activity. Each mode
 * hands off to another listener or runnable that carries the same activity, so the state changes
 * happen there.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;

/**
 * 0: the sort dialog; 1: confirm clearing the list; 2: the rule dialog; 3: rename the files, once
 * the network is ready and the gates pass.
 */
public final class PrefixClickListener implements View.OnClickListener {
    public final BrPrefixNameActivity activity;
    public final int mode;

    public PrefixClickListener(BrPrefixNameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.showSortMethodDialog(new PrefixItemListener(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new PrefixDialogListener(activity, 1), R.string.qx);
                return;
            case 2:
                // The dialog opens with the last prefix entered. On confirm, the text is stored
                // back so the next opening shows it.
                RenameDialogs.showInputDialog(activity, activity.getString(R.string.pljqz), activity.pendingPrefix, text -> {
                    activity.pendingPrefix = text;
                    activity.showProgressDialog();
                    // The prefix is applied off the main thread while a progress dialog is shown;
                    // SwitchRunnable mode 28 receives the text.
                    BackgroundExecutor.execute(new SwitchRunnable(28, activity, text));
                });
                return;
            default:
                // Every mode from 3 up waits for the network, then passes the clicked view to
                // SwitchRunnable mode 27.
                activity.runWhenNetworkReady(new SwitchRunnable(27, activity, view));
        }
    }
}
