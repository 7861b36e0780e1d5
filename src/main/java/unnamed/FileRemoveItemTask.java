/*
 * Redraws one row by its index, so only that row rebinds and picks up its new name and status.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

/**
 * Redraws a row of the remove screen after it was renamed (0) or reverted (1).
 */
public final class FileRemoveItemTask implements Runnable {
    public final int mode;
    public final BrFileRemoveActivity activity;
    public final int index;

    public FileRemoveItemTask(BrFileRemoveActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // index must still match the item's position. If the list changed between posting and
        // running, a different row is redrawn.
        activity.adapter.notifyItemChanged(index);
    }
}
