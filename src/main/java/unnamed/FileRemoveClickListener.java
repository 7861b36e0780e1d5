/*
 * One click listener class serves four buttons of the remove screen, and kind fixes which one at
 * construction. Each branch only opens a dialog or posts a task on the activity; the real work
 * happens in those objects.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

/**
 * Buttons of the remove screen: 0 sort method, 1 clear the list, 2 remove rule dialog, 3 rename.
 */
public final class FileRemoveClickListener implements View.OnClickListener {
    public final int kind;
    public final BrFileRemoveActivity activity;

    public FileRemoveClickListener(BrFileRemoveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showSortMethodDialog(new FileRemoveListener(activity, 0));
                return;
            case 1:
                // Confirming runs FileRemoveDialogListener with action 0, which empties the list.
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new FileRemoveDialogListener(activity, 0), R.string.qx);
                return;
            case 2:
                activity.removeDialog.show();
                return;
            default:
                // Every kind other than 0, 1 and 2 lands here. SwitchRunnable 20 gets the clicked
                // view together with the activity.
                activity.runOnSafeUiThread(new SwitchRunnable(20, activity, view));
                return;
        }
    }
}
