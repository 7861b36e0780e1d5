/*
 * Routes the suffix-name screen's buttons by mode; every mode other than 0, 1 and 2 goes to the
 * network-gated rename.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;

/**
 * 0: the sort dialog; 1: confirm clearing the list; 2: the rule dialog; 3: rename the files, once
 * the network is ready and the gates pass.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final BrSuffixNameActivity activity;
    public final int mode;

    public ButtonClickListener(BrSuffixNameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.showSortMethodDialog(new ItemListener(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new SuffixDialogClickListener(activity, 1), R.string.qx);
                return;
            case 2:
                // The input starts from the last text entered. The new text is saved on the
                // activity before the progress dialog shows, and then DispatchRunnable mode 1 does
                // the work in the background.
                RenameDialogs.showInputDialog(activity, activity.getString(R.string.pljhz), activity.replace, text -> {
                    activity.replace = text;
                    activity.showProgressDialog();
                    BackgroundExecutor.execute(new DispatchRunnable(1, activity, text));
                });
                return;
            default:
                // The clicked view is passed along so the deferred work can use it.
                activity.runWhenNetworkReady(new DispatchRunnable(0, activity, view));
        }
    }
}
