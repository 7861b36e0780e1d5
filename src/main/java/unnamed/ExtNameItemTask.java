/*
 * Posted once per row to record the outcome of a rename pass, redrawing only that row.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrExtNameActivity;

/**
 * A row's file was renamed (code 0) or renamed back (code 1).
 */
public final class ExtNameItemTask implements Runnable {
    public final BrExtNameActivity activity;
    public final int index;
    public final int code;

    public ExtNameItemTask(BrExtNameActivity activity, int index, int code) {
        this.activity = activity;
        this.index = index;
        this.code = code;
    }

    @Override
    public final void run() {
        RenameItem item = (RenameItem) activity.adapter.items.get(index);
        // Status becomes 2 after a rename and 4 after a revert; any code other than 0 also gives
        // 4.
        item.status = code == 0 ? 2 : 4;
        activity.adapter.notifyItemChanged(index);
    }
}
