package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;

/**
 * One listener class serves several controls. kind 0 opens the sort dialog, 1 a confirm dialog, 2
 * the serial dialog, and any other value runs the rename once the network is ready.
 */
public final class SerialRenameClickListener implements View.OnClickListener {
    public final int kind;
    public final BrFileSerialActivity activity;

    public SerialRenameClickListener(BrFileSerialActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showSortMethodDialog(new SortDialogCallback(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new ConfirmCallback(activity, 1), R.string.qx);
                return;
            case 2:
                activity.serialDialog.show();
                return;
            default:
                // The clicked view is passed to the task, so the action knows which control fired.
                activity.runWhenNetworkReady(new SwitchRunnable(24, activity, view));
                return;
        }
    }
}
