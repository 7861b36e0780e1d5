/*
 * Dialog button listener that opens its URL in the browser through AppUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Mode 2: the upgrade prompt's OK opens the new version's download address.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final String url;

    public ActionClickListener(int mode, Activity activity, String url) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is not checked, so any button this listener is set on opens the
        // URL.
        AppUtils.openInBrowser(activity, url);
    }
}
