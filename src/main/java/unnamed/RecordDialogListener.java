/*
 * Answers two dialogs of the records screen: mode 0 only redraws, any other mode wipes all records
 * and reloads.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.activity.BrRecordActivity;

/**
 * Records screen dialogs: 0 after undo (redraw), 1 delete every record.
 */
public final class RecordDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BrRecordActivity activity;

    public RecordDialogListener(BrRecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (mode == 0) {
            activity.recordAdapter.notifyDataSetChanged();
            return;
        }
        ((BCApp) activity.app).database.execSQL("delete from t_record");
        // Runs directly rather than being posted, so the reload from the first page starts at once
        // behind a progress dialog.
        new RecordRefresh(activity, 0).run();
    }
}
