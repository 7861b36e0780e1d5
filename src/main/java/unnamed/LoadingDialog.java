/*
 * Dialog that holds references its owner fills in after construction; every field is null or 0
 * until then.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The plugin screens' loading dialog: a progress text and an ad area (layout
 * lib_plugins_dialog_ad_loading).
 */
public final class LoadingDialog extends Dialog {
    public ViewGroup adContainer = null;
    public TextView progressText = null;
    /**
     * 0 until the owner records when the dialog was shown.
     */
    public long startTime = 0L;
    public PluginBaseActivity activity = null;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
