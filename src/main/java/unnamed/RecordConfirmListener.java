/*
 * Wraps one record row in a single-element list and reuses RecordListAction, so single and
 * multi-record actions share one path.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.activity.BrRecordActivity;

import java.util.ArrayList;

/**
 * Confirm of a record row's buttons: 0 delete the record, 1 rename its file back.
 */
public final class RecordConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ItemBinder binder;
    public final RenameItem item;

    public RecordConfirmListener(ItemBinder binder, RenameItem item, int mode) {
        this.mode = mode;
        this.binder = binder;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ArrayList records = new ArrayList();
        records.add(item);
        // binder.activity must be a BrRecordActivity. The same mode and button index pass through
        // unchanged.
        new RecordListAction((BrRecordActivity) binder.activity, records, mode).onClick(dialogInterface, which);
    }
}
