/*
 * Runs one step of the pick-file dialog, chosen by mode. Modes 0 and 1 rebuild selectedFiles from
 * dialog.files, close the progress dialog and post mode 3 to the UI thread. Mode 3 then redraws
 * the adapter and puts the selection count on the OK button. Mode 2 shows the native ad in the
 * dialog's container.
 */
package unnamed;

import com.garrolix.batchrename.android.R;

import java.util.ArrayList;

/**
 * Work of the pick-file dialog: 0 select all and 1 invert the selection (background, both within
 * the dialog's limit), 2 the native ad, 3 redraw the list and the count on the OK button.
 */
public final class SelectDialogTask implements Runnable {
    public final ItemSelectDialog dialog;
    public final int mode;

    public SelectDialogTask(ItemSelectDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ItemSelectDialog dialog = this.dialog;
        switch (mode) {
            case 0:
            case 1: {
                ArrayList picked = new ArrayList();
                for (Object file : dialog.files) {
                    // Mode 0 takes every file. Mode 1 takes only the files not selected now, which
                    // inverts the selection.
                    if (mode == 0 || !dialog.selectedFiles.contains(file)) {
                        // A maxSelect of 0 or less means no limit. Otherwise the loop stops at the
                        // limit and keeps the first files in list order. Example: with 10 files, 3
                        // selected and a limit of 5, invert picks the first 5 of the 7 unselected
                        // files.
                        if (dialog.maxSelect > 0 && picked.size() >= dialog.maxSelect) {
                            break;
                        }
                        picked.add(file);
                    }
                }
                // The new set is built first and swapped in afterwards, because mode 1 reads the
                // old selection while it walks the list.
                dialog.selectedFiles.clear();
                dialog.selectedFiles.addAll(picked);
                dialog.activity.dismissDialogSafely();
                dialog.activity.runOnSafeUiThread(new SelectDialogTask(dialog, 3));
                return;
            }
            case 2:
                dialog.activity.showNativeAd(dialog.adContainer);
                return;
            default:
                dialog.adapter.notifyDataSetChanged();
                dialog.btnOk.setText(dialog.getContext().getString(R.string.lib_common_qd) + "(" + dialog.selectedFiles.size() + ")");
        }
    }
}
