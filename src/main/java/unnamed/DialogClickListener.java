/*
 * onClick chooses its branch from the runtime class of target, tested in this order:
 * ApiResponseCallback, AlbumPickerActivity, BrFileTimeActivity, BrFileReplaceActivity, then any
 * other object treated as an Activity. The typed constructors fix which branch runs. The generic
 * one accepts any object. The button index matters only for the two add-files modes.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;
import com.garrolix.batchrename.android.activity.BrRecordActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

/**
 * Dialog button listener shared by several screens; the target's class and the mode choose the
 * action. Time screen: 3 add files, 1 view records, 2 after undo. Replace screen: 0 add files,
 * 1 clear the list, 2 view records, 3 after undo. Album picker: 1 all-files access settings,
 * 3 deep search agreed (0 and 2 only close).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Meaning depends on the branch that target selects; the same number means different actions
     * on different screens.
     */
    public final int mode;
    /**
     * Through the generic constructor, a target that is none of the four tested classes must be an
     * Activity when mode is 1, 9 or 10, or the final cast throws ClassCastException.
     */
    public final Object target;

    public DialogClickListener(BrFileTimeActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    public DialogClickListener(BrFileReplaceActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    public DialogClickListener(AlbumPickerActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    /**
     * Result dialogs of the plugin screens: 0 complaint sent (target: the complaint's
     * ApiResponseCallback), 1 update declined (welcome screen), 9 registered, 10 password reset.
     * Each closes its screen.
     */
    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (target instanceof ApiResponseCallback) {
            ((Activity) ((ApiResponseCallback) target).target).finish();
            return;
        }
        if (target instanceof AlbumPickerActivity) {
            AlbumPickerActivity activity = (AlbumPickerActivity) target;
            if (mode == 1) {
                // Opens the system page for all-files access, scoped to this app through the
                // package: URI.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            } else if (mode == 3) {
                // The consent is stored before the search starts. apply writes it asynchronously
                // without blocking the click.
                PrefsUtils.getPrefs(activity).edit().putBoolean("KEY_AUTH_DEEP_SEARCHING", true).apply();
                activity.startDeepSearch();
            }
            return;
        }
        if (target instanceof BrFileTimeActivity) {
            BrFileTimeActivity activity = (BrFileTimeActivity) target;
            switch (mode) {
                case 3:
                    // Only the first button opens the picker helper. Any other button just lets
                    // the dialog close.
                    if (which == 0) {
                        activity.activityResultHelper.show(activity);
                    }
                    return;
                // Refreshes the list, then moves to the records screen and finishes this one so
                // back does not return to it.
                case 1:
                    activity.adapter.notifyDataSetChanged();
                    activity.startActivity(new Intent(activity, BrRecordActivity.class));
                    activity.finish();
                    return;
                // Every other mode, including 2, only refreshes the list.
                default:
                    activity.adapter.notifyDataSetChanged();
                    return;
            }
        }
        if (target instanceof BrFileReplaceActivity) {
            BrFileReplaceActivity activity = (BrFileReplaceActivity) target;
            switch (mode) {
                case 0:
                    if (which == 0) {
                        activity.activityResultHelper.show(activity);
                    }
                    return;
                case 1:
                    // After the clear, the size is 0, so the empty view always becomes visible.
                    activity.adapter.items.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
                    return;
                case 2:
                    activity.adapter.notifyDataSetChanged();
                    activity.startActivity(new Intent(activity, BrRecordActivity.class));
                    activity.finish();
                    return;
                default:
                    activity.adapter.notifyDataSetChanged();
                    return;
            }
        }
        // Any other mode does nothing, so the dialog just closes.
        if (mode == 1 || mode == 9 || mode == 10) {
            ((Activity) target).finish();
        }
    }
}
