/*
 * Turns the checked radio button into its position in the group and stores it in the dialog.
 * refreshDemo then redraws the preview.
 */
package unnamed;

import android.widget.RadioGroup;

/**
 * Radio groups of the size dialog: 0 the unit (0 auto, 1..5 B..TB), 1 the position (name first or
 * size first). The preview follows.
 */
public final class SizeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final DemoTextDialog dialog;

    public SizeRadioListener(DemoTextDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The position comes from the order of the children, not from the id, so the layout order
        // defines the values. For example, position 0 in the second group sets numberFirst to
        // true.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (mode == 0) {
            dialog.unit = index;
        } else {
            dialog.numberFirst = index == 0;
        }
        dialog.refreshDemo();
    }
}
