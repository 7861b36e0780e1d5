/*
 * Sets one row of the serial screen to its new status and redraws only that row. index must be a
 * valid position in adapter.items.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileSerialActivity;

/**
 * A row's file was renamed (code 0) or renamed back (code 1).
 */
public final class SerialItemAction implements Runnable {
    public final BrFileSerialActivity activity;
    public final int index;
    public final int code;

    public SerialItemAction(BrFileSerialActivity activity, int index, int code) {
        this.activity = activity;
        this.index = index;
        this.code = code;
    }

    @Override
    public final void run() {
        RenameItem item = (RenameItem) activity.adapter.items.get(index);
        // Code 0 sets status 2; any other code sets status 4.
        item.status = code == 0 ? 2 : 4;
        activity.adapter.notifyItemChanged(index);
    }
}
