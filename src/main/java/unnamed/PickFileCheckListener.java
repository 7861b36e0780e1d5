package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class CheckChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final View container;
    public final FileEntry settings;
    public final PickFileAdapter owner;

    public CheckChangeListener2(PickFileAdapter owner, CheckBox checkBox, View v, FileEntry settings) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.container = v;
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a tap on the box itself: a tap on the row and the binding set the box from code.
        if (!buttonView.isPressed()) {
            return;
        }
        FileEntry selectedFile = this.settings;
        owner.dialog.setItemChecked(checkBox, container, selectedFile, isChecked);
    }
}
