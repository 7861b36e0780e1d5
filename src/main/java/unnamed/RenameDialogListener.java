/*
 * Handles dialog buttons for the batch rename screen, chosen by mode, and receives the pressed
 * choice or button index. Mode 0 acts only on choice 0, opening the picker through
 * activityResultHelper. Mode 1 empties the adapter's list and lets refresh update the empty view
 * and OK button. Mode 2 redraws, opens the records screen and finishes this one. Other modes only
 * redraw.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garrolix.batchrename.android.activity.BrRecordActivity;
import com.garrolix.batchrename.android.activity.BrRenameActivity;

/**
 * 0: the add dialog (position 0 picks a folder); 1: the list is to be cleared; 2: "view records" after a
 * rename; 3: the revert is done.
 */
public final class RenameDialogListener implements DialogInterface.OnClickListener {
    public final BrRenameActivity activity;
    public final int mode;

    public RenameDialogListener(BrRenameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Any other choice in the add dialog does nothing here.
                if (which == 0) {
                    activity.activityResultHelper.show(activity);
                }
                return;
            case 1:
                activity.adapter.items.clear();
                activity.adapter.refresh(activity.emptyView, activity.okButton);
                return;
            case 2:
                activity.adapter.notifyDataSetChanged();
                activity.startActivity(new Intent(activity, BrRecordActivity.class));
                // finish follows startActivity, so the records screen replaces this one and going
                // back does not return to the rename list.
                activity.finish();
                return;
            default:
                activity.adapter.notifyDataSetChanged();
        }
    }
}
