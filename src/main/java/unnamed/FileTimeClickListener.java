package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;

public final class FileTimeClickListener implements View.OnClickListener {
    public final int action;
    public final BrFileTimeActivity activity;

    public FileTimeClickListener(BrFileTimeActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = 0;
        BrFileTimeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i2 = BrFileTimeActivity.defaultValue;
                activity.showSortMethodDialog(new ItemCallback(activity, i));
                return;
            case 1:
                int i3 = BrFileTimeActivity.defaultValue;
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new DialogClickTask(activity, i), R.string.qx);
                return;
            case 2:
                activity.timeDialog.show();
                return;
            default:
                int i4 = BrFileTimeActivity.defaultValue;
                activity.runOnSafeUiThread(new SwitchRunnable(26, activity, view));
                return;
        }
    }
}
