/*
 * Refreshes the rule dialog's preview after each edit by calling updateDemo, which rebuilds the
 * sample name from the dialog's current inputs. Only afterTextChanged acts, so the preview always
 * shows the text as it stands after the change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the rename dialog's preview on every edit (mode 2).
 */
public final class RenameTextWatcher implements TextWatcher {
    public final RenameDialog dialog;
    public final int mode;

    public RenameTextWatcher(RenameDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.updateDemo();
    }
}
