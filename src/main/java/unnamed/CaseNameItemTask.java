/*
 * Records the outcome of a rename step on one row and redraws only that row. Code 1 sets status 2,
 * and any other code sets 4. The index must still be within the adapter's items.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrCaseNameActivity;

/**
 * A row's file was renamed (code 1) or renamed back (code 2).
 */
public final class CaseNameItemTask implements Runnable {
    public final BrCaseNameActivity activity;
    public final int index;
    public final int code;

    public CaseNameItemTask(BrCaseNameActivity activity, int index, int code) {
        this.activity = activity;
        this.index = index;
        this.code = code;
    }

    @Override
    public final void run() {
        RenameItem item = (RenameItem) activity.adapter.items.get(index);
        item.status = code == 1 ? 2 : 4;
        activity.adapter.notifyItemChanged(index);
    }
}
