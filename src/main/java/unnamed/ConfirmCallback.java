/*
 * Confirm handler that empties the serial screen's list and lets the adapter refresh its empty
 * view and OK button.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.activity.BrFileSerialActivity;

/**
 * Mode 1: the "clear the list" confirmation of the serial screen.
 */
public final class ConfirmCallback implements DialogInterface.OnClickListener {
    public final BrFileSerialActivity activity;
    public final int mode;

    public ConfirmCallback(BrFileSerialActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither which nor mode is consulted, so any button wired to this listener clears the
        // list.
        activity.adapter.items.clear();
        activity.adapter.refresh(activity.emptyView, activity.okButton);
    }
}
