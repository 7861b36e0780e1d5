/*
 * Runs on the UI thread when renaming a record back fails. It redraws the whole list, then opens a
 * message dialog with the error text.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrRecordActivity;

/**
 * Shows why renaming a record's file back failed, and redraws the list.
 */
public final class RecordRevertErrorTask implements Runnable {
    public final int mode;
    public final BrRecordActivity activity;
    public final int index;
    public final String message;

    public RecordRevertErrorTask(BrRecordActivity activity, int index, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
        this.message = message;
    }

    @Override
    public final void run() {
        // Redraws every row instead of only the one at index.
        activity.recordAdapter.notifyDataSetChanged();
        // Title and button come from fixed string resources; only the body text changes.
        activity.showMessageDialog(activity.getString(R.string.lib_common_cscw), message, activity.getString(R.string.lib_common_qd), null);
    }
}
