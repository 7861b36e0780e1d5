/*
 * Holds the replace-rule views, whose fields are assigned from outside after construction. Showing
 * the dialog also schedules the activity's banner ad in adContainer one second later.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;

/**
 * Replace rule dialog: the text to find, its replacement and whether case is ignored.
 */
public final class FileReplaceDialog extends Dialog {
    public View closeView;
    public ViewGroup adContainer;
    public EditText srcEdit;
    public EditText newEdit;
    public CheckBox ignoreCaseBox;
    public View saveView;
    public BrFileReplaceActivity listener;
    public BrFileReplaceActivity activity;

    public FileReplaceDialog(Context context) {
        super(context);
    }

    @Override
    public final void show() {
        super.show();
        // adContainer and activity must both be set before show is called, because the post and
        // the delayed call use them.
        adContainer.postDelayed(() -> activity.showBannerAd(adContainer), 1000);
    }
}
