/*
 * Maps the batch rename screen's buttons to actions by mode. The sort button passes a mode-0
 * RenameItemListener as the dialog's answer callback. Clear asks first, and the dialog's OK runs
 * RenameDialogListener mode 1. The rule button shows the screen's renameDialog. Renaming is
 * wrapped in SwitchRunnable 29 with the clicked view and only runs once runWhenNetworkReady lets
 * it through.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrRenameActivity;

/**
 * 0: the sort dialog; 1: confirm clearing the list; 2: the rule dialog; 3: rename the files, once
 * the network is ready and the gates pass.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final BrRenameActivity activity;
    public final int mode;

    public RenameClickListener(BrRenameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.showSortMethodDialog(new RenameItemListener(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new RenameDialogListener(activity, 1), R.string.qx);
                return;
            case 2:
                activity.renameDialog.show();
                return;
            default:
                activity.runWhenNetworkReady(new SwitchRunnable(29, activity, view));
        }
    }
}
