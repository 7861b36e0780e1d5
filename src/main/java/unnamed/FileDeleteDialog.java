/*
 * Holds the remove rule dialog's views as public fields, which the click listener reads when
 * saving. The fields are never assigned here, so they must be set before show or
 * updateDeleteTypeViews is called.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;

/**
 * Remove rule dialog: remove given characters, or the characters between two positions.
 */
public final class FileDeleteDialog extends Dialog {
    public View closeView;
    public RadioGroup deleteTypeGroup;
    public View deleteByStrLayout;
    public View deleteByPosLayout;
    public ViewGroup adContainer;
    public EditText charsEdit;
    public EditText fromPosEdit;
    public EditText toPosEdit;
    public AppCompatCheckBox ignoreCaseBox;
    public View saveButton;
    /**
     * Activity whose adapter and progress dialog the save button uses.
     */
    public BrFileRemoveActivity callback;
    /**
     * Activity used to show the banner inside the dialog.
     */
    public BrFileRemoveActivity activity;

    public FileDeleteDialog(Context context) {
        super(context);
    }

    /**
     * Shows the input group of the checked delete type and hides the other.
     */
    public final void updateDeleteTypeViews() {
        // Anything other than the by-position button counts as by-characters, including no
        // selection at all.
        boolean byPosition = deleteTypeGroup.getCheckedRadioButtonId() == R.id.rb_delete_by_pos;
        deleteByStrLayout.setVisibility(byPosition ? View.GONE : View.VISIBLE);
        deleteByPosLayout.setVisibility(byPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void show() {
        super.show();
        // The banner request is posted on the ad container and runs one second after the dialog is
        // shown.
        adContainer.postDelayed(() -> activity.showBannerAd(adContainer), 1000);
    }
}
