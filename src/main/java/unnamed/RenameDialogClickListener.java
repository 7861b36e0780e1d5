/*
 * Handles the rule dialog's buttons. Mode 1 checks the name, shows a progress dialog and fills in
 * newName for every row on a background thread, then posts RenameRefresh code 2 to redraw. Every
 * mode dismisses the dialog at the end. For mode 1 that happens right after the work is queued,
 * while rows may still be updating. An empty name returns before the dismiss, so the dialog stays
 * open for correction.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrRenameActivity;

import java.util.List;

/**
 * 0 closes the rename dialog; 1 sets every new name from the dialog's name and number, keeping
 * each file's extension, then closes it.
 */
public final class RenameDialogClickListener implements View.OnClickListener {
    public final RenameDialog dialog;
    public final int mode;

    public RenameDialogClickListener(RenameDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 1) {
            BrRenameActivity activity = dialog.activity;
            String name = dialog.newNameInput.getText().toString().trim();
            if (StringUtils.isEmpty(name)) {
                activity.showToast(R.string.qsrxwjm);
                return;
            }
            activity.showProgressDialog();
            BackgroundExecutor.execute(() -> {
                List items = activity.adapter.items;
                for (int i = 0; i < items.size(); i++) {
                    RenameItem item = (RenameItem) items.get(i);
                    // Rows with status 2 are already renamed and keep their newName. i still
                    // counts them, so numbers follow list positions and a renamed row leaves a gap
                    // in the numbering.
                    if (item.status != 2) {
                        String extension = FileUtils.getExtension(item.originalName);
                        String newName = dialog.buildName(name, i);
                        // Example: original "photo.jpg", name "trip", length 2, i 0 gives
                        // "trip01.jpg". A file without an extension gets just "trip01".
                        item.newName = StringUtils.isNotEmpty(extension) ? StringUtils.concat(newName, ".", extension) : newName;
                    }
                }
                activity.runOnSafeUiThread(new RenameRefresh(activity, 2));
                activity.dismissDialogSafely();
            });
        }
        dialog.dismiss();
    }
}
