/*
 * Confirm-button handler of the file library, dispatching on kind. Kind 0 sends the user to the
 * system page for this package's all-files access. Any other kind deletes every file in the
 * selection adapter, empties the selection and hides the selection strip, queues ActivityTask mode
 * 2 on the UI thread and calls onRefresh.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

/**
 * The file library's confirm buttons. Kind 0 opens the all-files access settings after a failed
 * import; kind 2 deletes the selected files.
 */
public final class ConfirmAction implements DialogInterface.OnClickListener {
    public final FileLibraryActivity activity;
    public final int kind;

    public ConfirmAction(FileLibraryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // The package: URI opens the settings page on this app's own entry rather than on a
            // list of all apps.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        List<FileItem> selected = activity.selectedAdapter.items;
        for (FileItem item : selected) {
            item.file.delete();
        }
        // The list is cleared only after the loop, because clearing it inside the for-each would
        // break the iteration.
        selected.clear();
        activity.selectedAdapter.notifyDataSetChanged();
        activity.selectedRecyclerView.setVisibility(View.GONE);
        activity.runOnSafeUiThread(new ActivityTask(activity, 2));
        activity.onRefresh();
    }
}
