/*
 * Routes the size screen's button taps by kind. Kind 0 opens the sort dialog with a
 * SizeItemActionListener of mode 0. Kind 1 asks for confirmation with a SizeDialogClick of mode 1,
 * and kind 2 shows the rule dialog. Any other kind posts SwitchRunnable 25 with the tapped view to
 * the UI thread.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

/**
 * Buttons of the size screen: 0 sort method, 1 clear the list, 2 size rule dialog, 3 rename.
 */
public final class SizeClickListener implements View.OnClickListener {
    public final int kind;
    public final BrFileSizeActivity activity;

    public SizeClickListener(BrFileSizeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showSortMethodDialog(new SizeItemActionListener(activity, 0));
                return;
            case 1:
                // The list is cleared only when the confirmation dialog calls SizeDialogClick,
                // never directly here.
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new SizeDialogClick(activity, 1), R.string.qx);
                return;
            case 2:
                activity.sizeDialog.show();
                return;
            default:
                activity.runOnSafeUiThread(new SwitchRunnable(25, activity, view));
                return;
        }
    }
}
