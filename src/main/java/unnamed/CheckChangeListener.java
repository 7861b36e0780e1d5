/*
 * Applies a check change to one of three kinds of target picked by mode. The target object must be
 * of the type that mode casts to.
 */
package unnamed;

import android.widget.CompoundButton;

import com.garrolix.batchrename.android.activity.BrOtherSettingActivity;

/**
 * Check-box and switch changes, by mode: 1 the personalised-recommendation switch of the other
 * settings screen; 3 and 5 the delimiter box of the serial and time previews, 4 that of the size
 * preview.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int mode;

    public CheckChangeListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 1:
                BrOtherSettingActivity.onPersonalizedChanged((BrOtherSettingActivity) target, isChecked);
                return;
            case 4:
                DemoTextDialog textDialog = (DemoTextDialog) target;
                // The flag is set before refreshDemo so the redrawn preview uses the new state.
                textDialog.withDelimiter = isChecked;
                textDialog.refreshDemo();
                return;
            default:
                // Every mode other than 1 and 4 treats the target as a DemoWatermarkDialog.
                DemoWatermarkDialog watermarkDialog = (DemoWatermarkDialog) target;
                watermarkDialog.suffixEnabled = isChecked;
                watermarkDialog.updateText();
        }
    }
}
