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
        String path;
        int i = 0;
        switch (this.action) {
            case 0:
                BrRecordActivity brRecordActivity = (BrRecordActivity) this.presenter.activity;
                RenameItem renameItem = this.fileInfo;
                AnalyticsTracker.getInstance().trackEvent(brRecordActivity, "point_127");
                FileEntry fileEntry2 = renameItem.entry;
                if (fileEntry2 != null && fileEntry2.exists(brRecordActivity)) {
                    try {
                        AppUtils.openWith("*/*", fileEntry2.uri, brRecordActivity);
                        break;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        break;
                    }
                } else {
                    brRecordActivity.showToast(R.string.wjbcz);
                    break;
                }
            case 1:
                BrRecordActivity brRecordActivity2 = (BrRecordActivity) this.presenter.activity;
                RenameItem renameItem2 = this.fileInfo;
                AnalyticsTracker.getInstance().trackEvent(brRecordActivity2, "point_128");
                FileEntry fileEntry3 = renameItem2.entry;
                if (fileEntry3 == null || !fileEntry3.exists(brRecordActivity2)) {
                    i = 1;
                }
                if (i != 0) {
                    brRecordActivity2.showToast(R.string.wjbcz);
                    break;
                } else {
                    ShareUtils.share(brRecordActivity2, null, renameItem2.entry.uri, "*/*");
                    break;
                }
            case 2:
                ItemBinder presenter = this.presenter;
                BrRecordActivity brRecordActivity3 = (BrRecordActivity) presenter.activity;
                RenameItem renameItem3 = this.fileInfo;
                brRecordActivity3.showConfirmDialog(R.string.ts, R.string.qdsczyxm, R.string.qd, new RecordConfirmListener(presenter, renameItem3, 0), R.string.qx);
                break;
            case 3:
                ItemBinder presenter2 = this.presenter;
                BrRecordActivity brRecordActivity4 = (BrRecordActivity) presenter2.activity;
                RenameItem renameItem4 = this.fileInfo;
                brRecordActivity4.showConfirmDialog(R.string.ts, R.string.qdcxcmmm, R.string.qd, new RecordConfirmListener(presenter2, renameItem4, 1), R.string.lib_common_qx);
                break;
            default:
                BrRecordActivity brRecordActivity5 = (BrRecordActivity) this.presenter.activity;
                RenameItem renameItem5 = this.fileInfo;
                AnalyticsTracker.getInstance().trackEvent(brRecordActivity5, "point_129");
                FileEntry fileEntry4 = renameItem5.entry;
                if (fileEntry4 != null && fileEntry4.exists(brRecordActivity5)) {
                    path = fileEntry4.uri.toString();
                    try {
                        path = URLDecoder.decode(path, StringUtils.DEFAULT_CHARSET.displayName());
                    } catch (UnsupportedEncodingException e22) {
                        e22.printStackTrace();
                    }
                    brRecordActivity5.showMessageDialog(brRecordActivity5.getString(R.string.bclj), path, brRecordActivity5.getString(R.string.qd), null);
                    break;
                } else {
                    brRecordActivity5.showToast(R.string.wjbcz);
                    break;
                }
        }
    }
}
