/*
 * Reacts to a row action on the serial screen. Mode 1 opens the row's file through the adapter.
 * Every other mode removes the row and lets adapter.refresh update the empty view and the OK
 * button.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileSerialActivity;

import java.util.Comparator;

/**
 * 0: the sort dialog's answer; 1: a tap on a row opens its file; 2: a swipe removes the row
 * from the list.
 */
public final class SerialItemActionListener implements ItemActionListener {
    public final BrFileSerialActivity activity;
    public final int mode;

    public SerialItemActionListener(BrFileSerialActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onItemAction(RenameItem item) {
        if (mode == 1) {
            activity.adapter.open(item);
        } else {
            // remove matches the item itself, so a row that is not in items leaves the list
            // unchanged before the refresh.
            activity.adapter.items.remove(item);
            activity.adapter.refresh(activity.emptyView, activity.okButton);
        }
    }
}
