/*
 * Handles dialog answers on the size screen, chosen by action. Action 0 opens the folder picker
 * only for position 0. Action 1 clears the list, redraws it and shows the empty view. Action 2
 * redraws, opens BrRecordActivity and finishes this screen; any other action only redraws.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.garrolix.batchrename.android.activity.BrFileSizeActivity;
import com.garrolix.batchrename.android.activity.BrRecordActivity;

/**
 * Dialog buttons of the size screen: 0 add files (position 0 picks a folder), 1 clear the list,
 * 2 view the records, 3 after undo.
 */
public final class SizeDialogClick implements DialogInterface.OnClickListener {
    public final int action;
    public final BrFileSizeActivity activity;

    public SizeDialogClick(BrFileSizeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                if (which == 0) {
                    activity.activityResultHelper.show(activity);
                }
                return;
            case 1:
                activity.adapter.items.clear();
                activity.adapter.notifyDataSetChanged();
                // After clear the size is always 0, so this branch always shows the empty view. It
                // uses the same check as a row removal in SizeItemActionListener.
                activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
                return;
            case 2:
                activity.adapter.notifyDataSetChanged();
                activity.startActivity(new Intent(activity, BrRecordActivity.class));
                // Finishing here means pressing back in the records screen does not return to this
                // screen.
                activity.finish();
                return;
            default:
                activity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
