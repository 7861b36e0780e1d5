/*
 * Routes the replace screen's button taps by kind. Kind 0 opens the sort dialog with a
 * ReplaceItemListener of mode 0. Kind 1 asks for confirmation through DialogClickListener 1 before
 * the list is cleared. Kind 2 shows the replace dialog, and any other kind posts SwitchRunnable 23
 * with the tapped view.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;

/**
 * Buttons of the replace screen: 0 sort method, 1 clear the list, 2 replace rule dialog, 3 rename.
 */
public final class SortMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final BrFileReplaceActivity activity;

    public SortMenuClickListener(BrFileReplaceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showSortMethodDialog(new ReplaceItemListener(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new DialogClickListener(activity, 1), R.string.qx);
                return;
            case 2:
                activity.replaceDialog.show();
                return;
            default:
                // This is posted to the UI thread instead of running directly, and the tapped view
                // is passed on to SwitchRunnable.
                activity.runOnSafeUiThread(new SwitchRunnable(23, activity, view));
                return;
        }
    }
}
