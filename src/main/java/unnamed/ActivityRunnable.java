/*
 * Runs one screen action chosen by the mode, after first branching on the activity's type. The
 * other-settings screen either gets its banner or reloads its settings. Any other activity is
 * treated as the album picker. On the album picker, the two bulk selection actions loop on the UI
 * thread over a copy of the grid's items and then hide the progress dialog.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrOtherSettingActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;

/**
 * Screen work by mode. Other settings screen: 0 the banner in ll_ad, 1 shows the stored settings
 * again. Album picker: 0 selects all shown images, 4 inverts the selection (both started off the
 * UI thread), 1 shows the selected count.
 */
public final class ActivityRunnable implements Runnable {
    /**
     * Typed as Object so one runnable class can serve both screens; run tests the class before
     * casting.
     */
    public final Object activity;
    public final int mode;

    public ActivityRunnable(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity instanceof BrOtherSettingActivity) {
            BrOtherSettingActivity a = (BrOtherSettingActivity) activity;
            if (mode == 0) {
                // Only mode 0 shows the banner; every other mode refreshes the settings.
                a.showBannerAd(a.adContainer);
            } else {
                a.refreshSettings();
            }
            return;
        }
        // Any activity that is not the settings screen is cast here, so another type would throw
        // ClassCastException.
        final AlbumPickerActivity a = (AlbumPickerActivity) activity;
        switch (mode) {
            case 0:
                a.runOnSafeUiThread(() -> {
                    // The loop walks a snapshot, so later changes to the grid's list do not
                    // disturb it; only items not yet selected are added.
                    for (ImageItem i : new ArrayList<ImageItem>(a.gridAdapter.items)) {
                        if (!a.selectedAdapter.items.contains(i)) {
                            a.selectItem(i);
                        }
                    }
                    a.dismissDialogSafely();
                });
                return;
            case 1:
                // With a limit of 9 and 3 selected this shows "3/9"; with no limit (0 or less) it
                // shows "3".
                a.selectedInfo.setText(a.maxCount > 0 ? a.selectedAdapter.items.size() + "/" + a.maxCount : String.valueOf(a.selectedAdapter.items.size()));
                return;
            // Every mode other than 0 and 1 ends up here, so 4 or any other value inverts the
            // selection.
            default:
                a.runOnSafeUiThread(() -> {
                    for (ImageItem i : new ArrayList<ImageItem>(a.gridAdapter.items)) {
                        // A selected item is removed and an unselected one is added, over the same
                        // snapshot.
                        if (a.selectedAdapter.items.contains(i)) {
                            a.removeSelected(i);
                        } else {
                            a.selectItem(i);
                        }
                    }
                    a.dismissDialogSafely();
                });
        }
    }
}
