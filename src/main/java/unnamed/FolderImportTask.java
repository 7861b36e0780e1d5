/*
 * When run, asks the activity to show its file-pick dialog for the given entries, limited by
 * remaining. The list and the count are passed on exactly as given.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;

import java.util.List;

/**
 * Offers a picked folder's files for selection, up to the free quota left; code is the screen's
 * import mode (unused here, the dialog answers the activity itself).
 */
public final class FolderImportTask implements Runnable {
    public final BatchRenameBaseActivity activity;
    public final List entries;
    public final int remaining;
    public final int code;

    public FolderImportTask(BatchRenameBaseActivity activity, List entries, int remaining, int code) {
        this.activity = activity;
        this.entries = entries;
        this.remaining = remaining;
        this.code = code;
    }

    @Override
    public final void run() {
        activity.showPickFileDialog(remaining, entries);
    }
}
