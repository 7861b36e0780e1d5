/*
 * A Runnable posted so that one replace-screen row is redrawn through the activity's adapter after
 * that row changes.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;

/**
 * Redraws a row of the replace screen after it was renamed (0) or reverted (1).
 */
public final class ItemReplaceAction implements Runnable {
    public final int mode;
    public final BrFileReplaceActivity activity;
    public final int index;

    public ItemReplaceAction(BrFileReplaceActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // Rebinds only this position, so the row shows the item's new state; index must still be a
        // valid adapter position when this runs.
        activity.adapter.notifyItemChanged(index);
    }
}
