/*
 * Applies a confirmed sort choice on the serial screen. It stores the comparator, shows its label,
 * opens a progress dialog and runs SerialRefresh 1 on BackgroundExecutor. That task sorts, closes
 * the dialog and posts the redraw.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileSerialActivity;

import java.util.Comparator;

/**
 * The sort dialog's answer on the serial screen (mode 0).
 */
public final class SortDialogCallback implements SortMethodCallback {
    public final BrFileSerialActivity activity;
    public final int mode;

    public SortDialogCallback(BrFileSerialActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onSortSelected(boolean confirmed, Comparator comparator, String label) {
        // When the choice is not confirmed, the comparator, the label and the list stay as they
        // are.
        if (confirmed) {
            activity.sortComparator = comparator;
            activity.sortMethodView.setText(label);
            activity.showProgressDialog();
            BackgroundExecutor.execute(new SerialRefresh(activity, 1));
        }
    }
}
