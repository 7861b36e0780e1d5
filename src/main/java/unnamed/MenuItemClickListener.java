/*
 * Turns a tap on a home-grid cell into navigation by switching on the id of the MenuItemData at
 * the tapped position. Feature ids and the recommendation id build an explicit Intent that the
 * host activity starts. The tutorial id calls the activity's openUrl instead. Ids without a case
 * are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrolix.batchrename.android.activity.BrCaseNameActivity;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;
import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;
import com.garrolix.batchrename.android.activity.BrRenameActivity;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;

/**
 * Grid clicks (mode 1, the home screen): a feature entry opens its screen, 9998 the tutorial page
 * and 9999 the recommended apps.
 */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    /**
     * Host screen: it starts the chosen activity and supplies openUrl and, through its app field,
     * the tutorial URL.
     */
    public final BrMainActivity activity;

    public MenuItemClickListener(int mode, BrMainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold MenuItemData; any other item type makes this cast throw
        // ClassCastException.
        MenuItemData item = (MenuItemData) parent.getAdapter().getItem(position);
        // A raw Class, set by each case that opens a screen and used once after the switch.
        Class screen;
        switch (item.id) {
            case 1: screen = BrRenameActivity.class; break;
            case 2: screen = BrPrefixNameActivity.class; break;
            case 3: screen = BrSuffixNameActivity.class; break;
            case 4: screen = BrExtNameActivity.class; break;
            case 5: screen = BrCaseNameActivity.class; break;
            case 6: screen = BrFileSizeActivity.class; break;
            case 7: screen = BrFileTimeActivity.class; break;
            case 8: screen = BrFileReplaceActivity.class; break;
            case 9: screen = BrFileSerialActivity.class; break;
            case 10: screen = BrFileRemoveActivity.class; break;
            // Returns early because this entry opens a URL, not an activity, so no Intent is
            // built.
            case 9998:
                activity.openUrl(activity.app.tutorialUrl);
                return;
            case 9999: screen = AppRecommendActivity.class; break;
            // Unknown ids return without starting anything, so a new grid entry also needs a case
            // here.
            default:
                return;
        }
        // The Intent uses the host activity as context; for example, id 4 starts
        // BrExtNameActivity.
        activity.startActivity(new Intent(activity, screen));
    }
}
