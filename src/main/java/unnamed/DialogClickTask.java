/*
 * Clears the time screen's rename list on confirm, then redraws it and shows the empty view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.garrolix.batchrename.android.activity.BrFileTimeActivity;

/**
 * Confirm button of the time screen's "clear the list" dialog.
 */
public final class DialogClickTask implements DialogInterface.OnClickListener {
    public final int mode;
    public final BrFileTimeActivity activity;

    public DialogClickTask(BrFileTimeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.adapter.items.clear();
        activity.adapter.notifyDataSetChanged();
        // The list was just cleared, so this always shows the empty view; mode and which are not
        // consulted.
        activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
    }
}
