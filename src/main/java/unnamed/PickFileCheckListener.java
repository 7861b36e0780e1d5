/*
 * Forwards a user's toggle of one file row's check box to the adapter's dialog. It passes the box,
 * the row container, the file entry and the new state, so the dialog can update both the selection
 * and the row.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class PickFileCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final View container;
    public final FileEntry entry;
    public final PickFileAdapter owner;

    public PickFileCheckListener(PickFileAdapter owner, CheckBox checkBox, View container, FileEntry entry) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.container = container;
        this.entry = entry;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a tap on the box itself: a tap on the row and the binding set the box from code.
        if (!buttonView.isPressed()) {
            return;
        }
        // owner.dialog must already be set when the first tap arrives.
        owner.dialog.setItemChecked(checkBox, container, entry, isChecked);
    }
}
