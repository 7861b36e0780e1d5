/*
 * Dialog click handler for BrSuffixNameActivity with four behaviours chosen by action: 0 launches
 * the result helper, 1 empties the adapter's list, 2 refreshes the list and then moves to
 * BrRecordActivity, and any other action just refreshes the list.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.garrolix.batchrename.android.activity.BrRecordActivity;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;

public final class SuffixDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BrSuffixNameActivity activity;

    public SuffixDialogClickListener(BrSuffixNameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // For a list dialog, which is the index of the chosen item, and button clicks pass
                // negative constants, so only the first list item reaches the helper.
                if (which == 0) {
                    this.activity.activityResultHelper.show(this.activity);
                }
                return;
            case 1:
                this.activity.adapter.items.clear();
                this.activity.adapter.notifyDataSetChanged();
                // Visibility is derived from the list size after clearing, so the empty view
                // becomes visible.
                this.activity.emptyView.setVisibility(this.activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
                return;
            case 2:
                this.activity.adapter.notifyDataSetChanged();
                this.activity.startActivity(new Intent(this.activity, BrRecordActivity.class));
                // Finishing after the start removes this screen from the back stack, so going back
                // from the record screen does not return here.
                this.activity.finish();
                return;
            default:
                this.activity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
