/*
 * Closes the size rule dialog in both modes. For mode 1 with a screen attached, it first starts
 * the renaming.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

/**
 * Close (0) and save (1) of the size dialog. Saving computes the new names with RenameTask in the
 * background.
 */
public final class SizeDialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final DemoTextDialog dialog;

    public SizeDialogButtonListener(DemoTextDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog's listener field holds the size screen; when it is null, saving only closes
        // the dialog.
        BrFileSizeActivity activity = dialog.listener;
        if (mode == 1 && activity != null) {
            activity.showProgressDialog();
            // The length is read from numberLengthEdit with 0 as the default. RenameTask mode 1
            // also receives the chosen unit, the order flag and the delimiter flag.
            BackgroundExecutor.execute(new RenameTask(activity, dialog.unit, NumberUtils.getInt(dialog.numberLengthEdit, 0), dialog.numberFirst, dialog.withDelimiter, 1));
        }
        // The dialog is dismissed in both modes, after any task has been queued.
        dialog.dismiss();
    }
}
