/*
 * Routes the extension screen's button taps by mode, either to a dialog or to a runnable. Each
 * branch passes the activity along so the callbacks can update its adapter and views. Rename work
 * is queued until the network is ready.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;

/**
 * 0: the sort dialog; 1: confirm clearing the list; 2: the rule dialog; 3: rename the files, once
 * the network is ready and the gates pass.
 */
public final class ExtNameClickListener implements View.OnClickListener {
    public final BrExtNameActivity activity;
    public final int mode;

    public ExtNameClickListener(BrExtNameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The same listener class, in mode 0, receives the chosen sort method.
                activity.showSortMethodDialog(new ExtNameItemListener(activity, 0));
                return;
            case 1:
                activity.showConfirmDialog(R.string.ts, R.string.qdqbnrm, R.string.qd, new ExtNameDialogListener(activity, 1), R.string.qx);
                return;
            case 2:
                // The rule text is stored on the activity before SwitchRunnable case 19 runs in
                // the background. The progress dialog is shown first so it covers that work.
                RenameDialogs.showInputDialog(activity, activity.getString(R.string.plghz), activity.extFilter, text -> {
                    activity.extFilter = text;
                    activity.showProgressDialog();
                    BackgroundExecutor.execute(new SwitchRunnable(19, activity, text));
                });
                return;
            default:
                // Any mode other than 0 to 2 lands here. The tapped view is handed to
                // SwitchRunnable case 18, which runs once the network is ready.
                activity.runWhenNetworkReady(new SwitchRunnable(18, activity, view));
        }
    }
}
