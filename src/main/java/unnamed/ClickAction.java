/*
 * Dispatches small click actions for several unrelated screens by mode. The target must be the
 * type that its mode casts to, and an unlisted mode does nothing.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import java.util.ArrayList;

/**
 * 0: the material library's copyright link; 1: album picker search cleared; 5: file library search
 * cleared; 8: close the pick-file dialog; 15: the donate pay button.
 */
public final class ClickAction implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((BaseActivity) target).showAlertDialog(R.string.lib_plugins_bqsm, R.string.lib_plugins_scbqgyzzsy, R.string.lib_common_qd, null);
                return;
            case 1:
                // Clearing the search means searching again with an empty term.
                AlbumPickerActivity.searchFolder((AlbumPickerActivity) target, "");
                return;
            case 5: {
                FileLibraryActivity activity = (FileLibraryActivity) target;
                // A fresh copy of activity.items is passed, so the full list is shown again and
                // changes to the passed list do not reach activity.items.
                activity.updateFileList(new ArrayList(activity.items));
                return;
            }
            case 8:
                ((ItemSelectDialog) target).dismiss();
                return;
            case 15:
                // The donate button reuses DonateCallback mode 2's click handling with the same
                // view.
                new DonateCallback((UnifyDonateActivity) target, 2).onClick(view);
                return;
            default:
        }
    }
}
