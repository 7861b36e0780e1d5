/*
 * Applies or discards the replace dialog's settings on the rename list. Saving builds one literal
 * pattern from the search text, case-insensitive when the box is checked. It then walks the
 * adapter's items and recomputes each eligible new name from the original base name, adding the
 * extension back. Finally it redraws the list, and both buttons close the dialog.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Close (0) and save (1) buttons of the replace dialog. Saving replaces the text in every new name
 * not yet renamed, starting from the original name; the extension is kept.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final FileReplaceDialog dialog;

    public DialogButtonListener(FileReplaceDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 1) {
            BrFileReplaceActivity activity = dialog.listener;
            String src = dialog.srcEdit.getText().toString();
            String replacement = dialog.newEdit.getText().toString();
            // Pattern.quote makes the text literal, so "a.b" matches only "a.b", not "axb".
            Pattern pattern = Pattern.compile(Pattern.quote(src), dialog.ignoreCaseBox.isChecked() ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
            List items = activity.adapter.items;
            for (int i = 0; i < items.size(); i++) {
                RenameItem item = (RenameItem) items.get(i);
                // Items with status 2 keep the new name they already have.
                if (item.status != 2) {
                    // Starting from originalName means saving twice with the same settings gives
                    // the same result rather than replacing twice.
                    String baseName = item.originalName;
                    String extension = "";
                    // The last dot splits the name: "a.tar.gz" keeps ".gz" and searches "a.tar";
                    // ".hidden" has an empty base, so nothing in it is replaced.
                    int dot = baseName.lastIndexOf(".");
                    if (dot >= 0) {
                        extension = baseName.substring(dot);
                        baseName = baseName.substring(0, dot);
                    }
                    // An empty search text would match between every character; with the
                    // replacement skipped, the new name becomes the original name again.
                    if (src.length() > 0) {
                        // quoteReplacement keeps $ and \ in the replacement text literal.
                        baseName = pattern.matcher(baseName).replaceAll(Matcher.quoteReplacement(replacement));
                    }
                    item.newName = baseName + extension;
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
