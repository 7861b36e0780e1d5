package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;

/**
 * One listener class serves several controls. kind 0 opens the sort dialog, 1 a confirm dialog, 2
 * the serial dialog, and any other value runs a task through runChecked.
 */
public final class SerialRenameClickListener implements View.OnClickListener {
    public final int kind;
    public final BrFileSerialActivity activity;

    public SerialRenameClickListener(BrFileSerialActivity brFileSerialActivity, int i) {
        this.kind = i;
        this.activity = brFileSerialActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        BrFileSerialActivity brFileSerialActivity = this.activity;
        switch (i) {
            case 0: {
                int defaultSortMode = BrFileSerialActivity.defaultSortMode;
                brFileSerialActivity.showSortMethodDialog(new SortDialogCallback(brFileSerialActivity, 0));
                return;
            }
            case 1: {
                int defaultSortMode = BrFileSerialActivity.defaultSortMode;
                this.activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new ConfirmCallback(this.activity, 1), R.string.qx);
                return;
            }
            case 2:
                brFileSerialActivity.serialDialog.show();
                return;
            default: {
                int defaultSortMode = BrFileSerialActivity.defaultSortMode;
                // The clicked view is passed to the task, so the action knows which control fired.
                brFileSerialActivity.runWhenNetworkReady(new SwitchRunnable(24, brFileSerialActivity, view));
                return;
            }
        }
    }
}
