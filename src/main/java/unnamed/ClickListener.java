/*
 * Routes a click on a view to one of three actions, chosen by the mode given at construction. The
 * type of item depends on that mode: an ItemModel whose postage text goes to the clipboard, a URL
 * string handed to the plugin activity, or a MenuItem. Every mode other than 27 and 28 takes the
 * menu path.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;

/**
 * Clicks on a menu item's action view go to the activity's onOptionsItemSelected. 27 copies an
 * order's postage info, 28 opens the parcel tracking page.
 */
public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    public final Object item;

    public ClickListener(int mode, BaseActivity activity, Object item) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 27: {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label, and its text replaces whatever the clipboard held before.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((ItemModel) item).getPostageInfo()));
                return;
            }
            case 28:
                ((PluginBaseActivity) activity).openUrl((String) item);
                return;
            default:
                activity.onOptionsItemSelected((MenuItem) item);
        }
    }
}
