/*
 * Handles clicks on one rename record in BrRecordActivity, chosen by action. Action 0 opens the
 * file, 1 shares it, and the default shows its decoded location; each of these first logs an
 * analytics point and shows a toast when the file is missing. Actions 2 and 3 only show
 * confirmation dialogs whose confirm step is RecordConfirmListener kind 0 or 1.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrRecordActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class RecordClickListener implements View.OnClickListener {
    public final int action;
    public final ItemBinder presenter;
    public final RenameItem fileInfo;

    public RecordClickListener(ItemBinder presenter, RenameItem fileInfo, int action) {
        this.action = action;
        this.presenter = presenter;
        this.fileInfo = fileInfo;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Assumes the binder's activity is a BrRecordActivity; any other activity makes
                // this cast throw ClassCastException.
                BrRecordActivity activity = (BrRecordActivity) this.presenter.activity;
                RenameItem item = this.fileInfo;
                AnalyticsTracker.getInstance().trackEvent(activity, "point_127");
                FileEntry entry = item.entry;
                // Covers both a record with no entry and an entry whose file no longer exists.
                if (entry != null && entry.exists(activity)) {
                    try {
                        AppUtils.openWith("*/*", entry.uri, activity);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    activity.showToast(R.string.wjbcz);
                    break;
                }
            }
            case 1: {
                BrRecordActivity activity = (BrRecordActivity) this.presenter.activity;
                RenameItem item = this.fileInfo;
                AnalyticsTracker.getInstance().trackEvent(activity, "point_128");
                FileEntry entry = item.entry;
                if (entry == null || !entry.exists(activity)) {
                    activity.showToast(R.string.wjbcz);
                    break;
                } else {
                    ShareUtils.share(activity, null, item.entry.uri, "*/*");
                    break;
                }
            }
            case 2: {
                BrRecordActivity activity = (BrRecordActivity) this.presenter.activity;
                activity.showConfirmDialog(R.string.ts, R.string.qdsczyxm, R.string.qd, new RecordConfirmListener(this.presenter, this.fileInfo, 0), R.string.qx);
                break;
            }
            case 3: {
                BrRecordActivity activity = (BrRecordActivity) this.presenter.activity;
                // Unlike action 2, this dialog takes its cancel label from the common library
                // string.
                activity.showConfirmDialog(R.string.ts, R.string.qdcxcmmm, R.string.qd, new RecordConfirmListener(this.presenter, this.fileInfo, 1), R.string.lib_common_qx);
                break;
            }
            default: {
                BrRecordActivity activity = (BrRecordActivity) this.presenter.activity;
                RenameItem item = this.fileInfo;
                AnalyticsTracker.getInstance().trackEvent(activity, "point_129");
                FileEntry entry = item.entry;
                if (entry != null && entry.exists(activity)) {
                    String path = entry.uri.toString();
                    try {
                        // Percent escapes are decoded for display, so a uri ending in a%20b.txt
                        // shows as a b.txt; URLDecoder also turns a plus sign into a space, and a
                        // decoding failure keeps the raw string.
                        path = URLDecoder.decode(path, StringUtils.DEFAULT_CHARSET.displayName());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The OK button has no listener, so it only closes the dialog.
                    activity.showMessageDialog(activity.getString(R.string.bclj), path, activity.getString(R.string.qd), null);
                    break;
                } else {
                    activity.showToast(R.string.wjbcz);
                    break;
                }
            }
        }
    }
}
