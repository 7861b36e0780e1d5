/*
 * Sends the user from a points or membership prompt to the screen that prompt is about, picking
 * the target by the mode fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;
import com.garrolix.batchrename.android.activity.BrAccountCenterActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

/**
 * Buttons of the points and membership prompts: 0 to the account centre to get points, 5 to the
 * membership page.
 */
public final class BaseActivityAction implements DialogInterface.OnClickListener {
    public final BatchRenameBaseActivity activity;
    public final int mode;

    public BaseActivityAction(BatchRenameBaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every dialog button given this listener acts the same.
        // Modes other than 0 and 5 do nothing, and each screen is started with the activity itself
        // as the Intent's context.
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, BrAccountCenterActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, UnifyPayVipActivity.class));
                break;
        }
    }
}
