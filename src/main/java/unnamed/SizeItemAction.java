/*
 * Redraws a single row of the size screen after a rename or a revert. The redraw is the same for
 * either mode, and index must be a valid row.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

/**
 * Redraws a row of the size screen after it was renamed (0) or reverted (1).
 */
public final class SizeItemAction implements Runnable {
    public final int mode;
    public final BrFileSizeActivity activity;
    public final int index;

    public SizeItemAction(BrFileSizeActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        activity.adapter.notifyItemChanged(index);
    }
}
