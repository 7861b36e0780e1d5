/*
 * Reacts to a finished background job, with the mode choosing the reaction and the target fixed at
 * construction. Mode 1 expects target to be an AdMediaMaterialLibrayActivity and returns the
 * absolute paths of its selected materials as the screen's result. Mode 23 ignores target and
 * stores the result string as the current account's push token. Any other mode does nothing.
 */
package unnamed;

import android.app.Activity;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a finished background job. 1: the material library's selected materials are all
 * downloaded, so the screen returns their files (PickerBaseActivity's result, in the order
 * picked); 23: the push token was uploaded, so the account records it.
 */
public final class ResultCallback {
    public final Object target;
    public final int mode;

    /**
     * For modes that need no target, such as 23; target stays null.
     */
    public ResultCallback(int mode) {
        this(null, mode);
    }

    public ResultCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    public void onSuccess(Object result) {
        if (mode == 1) {
            // This cast fails if mode 1 is built with a target of another type, so mode 1 needs
            // the two-argument constructor.
            AdMediaMaterialLibrayActivity activity = (AdMediaMaterialLibrayActivity) target;
            List<String> paths = new ArrayList<>();
            // Paths follow the iteration order of selectedMaterials, and every item needs a
            // non-null file.
            for (MaterialItem item : activity.selectedMaterials) {
                paths.add(item.file.getAbsolutePath());
            }
            activity.dismissDialogSafely();
            activity.setResult(Activity.RESULT_OK, PickerBaseActivity.buildResult(activity, paths));
            activity.finish();
        } else if (mode == 23) {
            AccountInfo accountInfo = AppContext.instance.accountInfo;
            // When there is no account info, the token is not stored anywhere here.
            if (accountInfo != null) {
                accountInfo.fcmDeviceToken = (String) result;
            }
        }
    }
}
