package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garrolix.batchrename.android.activity.BrRecordActivity;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;

public final class SuffixDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BrSuffixNameActivity activity;

    public SuffixDialogClickListener(BrSuffixNameActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                if (i == 0) {
                    this.activity.activityResultHelper.show(this.activity);
                } else {
                    int i2 = BrSuffixNameActivity.defaultValue;
                }
                return;
            case 1:
                this.activity.adapter.items.clear();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.emptyView.setVisibility(this.activity.adapter.items.size() <= 0 ? 0 : 8);
                return;
            case 2:
                this.activity.adapter.notifyDataSetChanged();
                this.activity.startActivity(new Intent(this.activity, (Class<?>) BrRecordActivity.class));
                this.activity.finish();
                return;
            default:
                this.activity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
