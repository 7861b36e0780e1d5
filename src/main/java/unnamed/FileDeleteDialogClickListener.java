/*
 * Both buttons first dismiss the dialog; only mode 1 goes on to apply the rule to the activity's
 * rename list.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

import java.util.List;

/**
 * Close (0) and save (1) buttons of the remove dialog. By characters, RenameDispatcher case 4
 * computes the names in the background. By position, the characters from the first position to
 * the second (1-based, both included) are cut from the name without its extension.
 */
public final class FileDeleteDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final FileDeleteDialog dialog;

    public FileDeleteDialogClickListener(FileDeleteDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (mode != 1) {
            return;
        }
        BrFileRemoveActivity activity = dialog.callback;
        // Removing by characters is computed off the UI thread behind a progress dialog, so it
        // returns here without touching the list.
        if (dialog.deleteTypeGroup.getCheckedRadioButtonId() != R.id.rb_delete_by_pos) {
            activity.showProgressDialog(R.string.lib_common_jzz);
            BackgroundExecutor.execute(new RenameDispatcher(4, activity, dialog.charsEdit.getText().toString(), dialog.ignoreCaseBox.isChecked()));
            return;
        }
        // 1 is both the fallback and the floor, so from is never below 1 and substring(0, from -
        // 1) stays valid.
        int from = Math.max(NumberUtils.getInt(dialog.fromPosEdit, 1), 1);
        // An empty end field falls back to from, which removes a single character.
        int to = NumberUtils.getInt(dialog.toPosEdit, from);
        List items = activity.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            RenameItem item = (RenameItem) items.get(i);
            // Rows with status 2 keep their current new name.
            if (item.status != 2) {
                String baseName = item.originalName;
                String extension = "";
                // lastIndexOf splits off only the last extension: archive.tar.gz gives base
                // archive.tar and extension .gz.
                int dot = baseName.lastIndexOf(".");
                if (dot >= 0) {
                    extension = baseName.substring(dot);
                    baseName = baseName.substring(0, dot);
                }
                // Example: for base photoABCD (length 9) with from 6 and to 20, end is 9, the cut
                // keeps substring(0, 5) = photo, and the new name is photo plus the extension.
                int end = Math.min(to, baseName.length());
                // When from is past the end of the base name, nothing is cut and the original name
                // is kept.
                if (from <= end) {
                    baseName = baseName.substring(0, from - 1) + baseName.substring(end);
                }
                item.newName = baseName + extension;
            }
        }
        // All rows are redrawn, since any of them may have a new name.
        activity.adapter.notifyDataSetChanged();
    }
}
