/*
 * Click listener shared by four controls of BrFileTimeActivity, chosen by action: 0 opens the sort
 * method dialog, 1 asks for confirmation and runs DialogClickTask kind 0 on confirm, 2 shows the
 * time dialog, and any other action posts SwitchRunnable kind 26 with the clicked view through
 * runOnSafeUiThread.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;

public final class FileTimeClickListener implements View.OnClickListener {
    public final int action;
    public final BrFileTimeActivity activity;

    public FileTimeClickListener(BrFileTimeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.showSortMethodDialog(new ItemCallback(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new DialogClickTask(activity, 0), R.string.qx);
                return;
            case 2:
                activity.timeDialog.show();
                return;
            default:
                activity.runOnSafeUiThread(new SwitchRunnable(26, activity, view));
                return;
        }
    }
}
