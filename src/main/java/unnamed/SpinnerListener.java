/*
 * Item-selection listener for the complaint screen's reason spinner, toggling the activity's
 * free-text reason field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;

/**
 * Mode 0: the complaint reason. The free-text reason field is shown only for the last entry
 * (other reasons).
 */
public final class SpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final AdComplaintActivity activity;

    public SpinnerListener(int mode, AdComplaintActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Runs on every selection change, so picking another reason after the last one hides the
        // field again; with 5 entries only position 4 shows it.
        activity.reasonInput.setVisibility(position == parent.getCount() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * No selection leaves the field as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
