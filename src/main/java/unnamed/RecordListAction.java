/*
 * Confirms an action on a list of records. Mode 0 deletes them through the activity; any other
 * mode renames their files back.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.activity.BrRecordActivity;

import java.util.ArrayList;

/**
 * Confirm of the records menu: 0 delete the selected records, 1 rename the selected files back.
 */
public final class RecordListAction implements DialogInterface.OnClickListener {
    public final int mode;
    public final BrRecordActivity activity;
    public final ArrayList records;

    public RecordListAction(BrRecordActivity activity, ArrayList records, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.records = records;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (mode == 0) {
            // The list may hold one record from RecordConfirmListener or the menu's selection.
            activity.deleteRecords(records);
            return;
        }
        // The progress dialog goes up before revoke starts; revoke also receives the activity.
        activity.showProgressDialog();
        new FileRenamer((BCApp) activity.app, activity).revoke(records);
    }
}
