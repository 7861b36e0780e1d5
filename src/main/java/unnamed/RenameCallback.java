/*
 * Applies a name typed into the file library's input dialog by renaming the file within its own
 * parent directory. Input that is empty or unchanged returns silently. A name containing a slash,
 * a taken target or a failed renameTo shows an error toast. On success the item leaves the
 * selection list and the library reloads.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.io.File;

/**
 * The file library's rename dialog: renames the file in its folder and reloads the list. An empty,
 * unchanged or taken name, or a failed rename, only shows a message.
 */
public final class RenameCallback implements RenameDialogs.InputListener {
    public final FileLibraryActivity activity;
    public final FileItem item;
    public final String oldName;
    public final File file;

    public RenameCallback(FileLibraryActivity activity, FileItem item, String oldName, File file) {
        this.activity = activity;
        this.item = item;
        this.oldName = oldName;
        this.file = file;
    }

    @Override
    public void onInput(String text) {
        // A null text counts as empty. Trimming turns "  a.txt " into "a.txt", and if that equals
        // oldName the method returns with no message.
        String name = text == null ? "" : text.trim();
        if (name.isEmpty() || name.equals(oldName)) {
            return;
        }
        File target = new File(file.getParentFile(), name);
        // The conditions short-circuit in order, so a name with a slash or an existing target
        // never reaches renameTo. No existing file is overwritten, and the file never leaves its
        // folder.
        if (name.contains("/") || target.exists() || !file.renameTo(target)) {
            activity.showToast(R.string.czsb);
            return;
        }
        // The item refers to the old file name, so it is dropped from the selection before the
        // list is reloaded.
        activity.selectedAdapter.items.remove(item);
        activity.selectedAdapter.notifyDataSetChanged();
        activity.onRefresh();
    }
}
