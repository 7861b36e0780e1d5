/*
 * Drives the complaint form's two buttons and its submission. Mode 0 hands the file library the
 * storage root, the number of attachment slots left and the image extensions, and the picked files
 * come back to the activity under request 1001. The submit button checks the detail text, shows
 * progress and passes this object to uploadFiles. uploadFiles calls onComplete once every
 * attachment has a key, and only then is the complaint posted to the complaint endpoint with the
 * form's fields and those keys.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The complaint screen's buttons. Mode 0 picks attachments through the file library (request
 * 1001), mode 1 uploads the attachments and then posts the complaint; it is also the upload
 * chain's final callback.
 */
public final class ComplaintClickListener implements View.OnClickListener, CaptchaCallback {

    public final AdComplaintActivity activity;
    public final int mode;

    public ComplaintClickListener(AdComplaintActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Intent intent = new Intent(activity, AdFileLibraryActivity.class);
                intent.putExtra("ROOT_PATH", activity.savePath);
                intent.putExtra("KEY_MODE", 1);
                // At most five attachments are allowed in all: with 2 already chosen, the library
                // allows 3 more.
                intent.putExtra("KEY_REQUEST_MAX_FILES", 5 - activity.selectedFiles.size());
                intent.putExtra("KEY_EXTENTIONS", new String[]{"jpg", "jpeg", "png", "gif", "webp", "bmp"});
                activity.startActivityForResult(intent, 1001);
                return;
            default:
                // Only the detail text is required; reason, contact and account may be empty.
                if (StringUtils.isBlank(String.valueOf(activity.detailInput.getText()))) {
                    activity.showToast(R.string.lib_plugins_qtxxxms);
                    return;
                }
                activity.showProgressDialog(R.string.lib_plugins_zztj);
                // The selection is copied into a TreeSet, so the upload works on a sorted snapshot
                // without duplicates that later changes to selectedFiles don't touch; the empty
                // list collects the upload keys.
                activity.uploadFiles(new TreeSet<>(activity.selectedFiles), new ArrayList<>(), this);
        }
    }

    @Override
    public void onResult(boolean ok, String data) {
    }

    /**
     * Called with the upload keys of all attachments, or with ok false when one failed to upload.
     */
    @Override
    public void onComplete(ArrayList<String> keys, boolean ok) {
        if (!ok) {
            // The progress dialog is closed first; the failure message dialog is built inside
            // runOnSafeUiThread.
            activity.dismissDialogSafely();
            activity.runOnSafeUiThread(() -> activity.showMessageDialog(activity.getString(R.string.lib_plugins_czcxcw),
                    activity.getString(R.string.lib_plugins_fjscsb), activity.getString(R.string.lib_plugins_hd), null));
            return;
        }
        AppContext app = activity.app;
        RequestParams request = new RequestParams(2, app, null);
        HashMap params = new HashMap<>();
        params.put("deviceInfo", request.getDeviceInfo());
        // A user without account info sends a null accountId.
        params.put("accountId", app.accountInfo == null ? null : app.accountInfo.id);
        // Both the spinner's position and its shown text are sent, so the reason arrives both by
        // index and by label.
        params.put("reasonIndex", activity.reasonSpinner.getSelectedItemPosition());
        params.put("reasonType", String.valueOf(activity.reasonSpinner.getSelectedItem()));
        params.put("reason", String.valueOf(activity.reasonInput.getText()));
        params.put("content", String.valueOf(activity.detailInput.getText()));
        params.put("contact", String.valueOf(activity.contactInput.getText()));
        params.put("account", String.valueOf(activity.accountInput.getText()));
        params.put("attachments", keys);
        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/complaint");
        // The progress dialog is not closed here; the response goes to ApiResponseCallback mode 0
        // together with the activity.
        HttpClient.post(url, request.getHeaders(), params, new ApiResponseCallback(0, activity));
    }
}
