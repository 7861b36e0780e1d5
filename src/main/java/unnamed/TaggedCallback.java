/*
 * One callback type serving two activities: onResult expects target to be a BrSettingActivity and
 * onActivityResult expects a FileLibraryActivity, so target must match the callback path used or
 * the cast fails.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrSettingActivity;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.LinkedHashSet;
import java.util.List;

public final class TaggedCallback implements EntityCallback, ActivityResultCallback {
    public final Object target;
    public final int kind;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result, boolean success) {
        BrSettingActivity brSettingActivity = (BrSettingActivity) this.target;
        // The dialog is dismissed before the outcome check, so it closes on failure too.
        brSettingActivity.dismissDialogSafely();
        if (!success) {
            brSettingActivity.showToast(R.string.czsb);
            return;
        }
        brSettingActivity.showToast(R.string.ndzhyjzxcg);
        brSettingActivity.runOnSafeUiThread(new ActionRunnable(17, brSettingActivity));
    }

    @Override
    public final void onActivityResult(Object uris) {
        FileLibraryActivity fileLibraryActivity = (FileLibraryActivity) this.target;
        List list = (List) uris;
        // An empty list does nothing; otherwise a LinkedHashSet drops duplicate URIs while keeping
        // their order before DispatchRunnable kind 11 runs on BackgroundExecutor.
        if (!list.isEmpty()) {
            LinkedHashSet result = new LinkedHashSet<>(list);
            String msg = fileLibraryActivity.getString(R.string.lib_common_zzdr, "");
            fileLibraryActivity.showProgressDialog(msg);
            BackgroundExecutor.execute(new DispatchRunnable(11, fileLibraryActivity, result));
        }
    }

}
