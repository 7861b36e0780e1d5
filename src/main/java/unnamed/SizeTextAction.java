/*
 * Shows a failure on the size screen in a message dialog with one button and no listener. When
 * index is not negative, it redraws the affected row first.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

/**
 * Shows why renaming (0) or reverting (1) a row of the size screen failed, and redraws the row.
 */
public final class SizeTextAction implements Runnable {
    public final int mode;
    public final BrFileSizeActivity activity;
    public final int index;
    public final String message;

    public SizeTextAction(BrFileSizeActivity activity, int index, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
        this.message = message;
    }

    @Override
    public final void run() {
        // A negative index means there is no row to redraw, but the message still appears.
        if (index >= 0) {
            activity.adapter.notifyItemChanged(index);
        }
        activity.showMessageDialog(activity.getString(R.string.lib_common_cscw), message, activity.getString(R.string.lib_common_qd), null);
    }
}
