/*
 * Runnable that publishes a scan result on the UI thread: it stops the spinner, gives the folder
 * list to the adapter and shows the first folder.
 */
package unnamed;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;

/**
 * Kind 1: shows the scanned folders on the UI thread; the first one ("all" or a deep-search
 * result) becomes the searched top folder and is shown.
 */
public final class ListTask implements Runnable {
    public final AlbumPickerActivity activity;
    public final ArrayList<FolderItem> folders;
    public final int kind;

    public ListTask(AlbumPickerActivity activity, ArrayList<FolderItem> folders, int kind) {
        this.activity = activity;
        this.folders = folders;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The spinner stops even when the scan found nothing.
        activity.refreshLayout.setRefreshing(false);
        // The adapter gets this very list, not a copy, so later changes to folders show in the
        // adapter.
        activity.folderAdapter.items = folders;
        // An empty result leaves topFolder null, and showFolder is then called with null.
        activity.topFolder = folders.isEmpty() ? null : folders.get(0);
        activity.showFolder(activity.topFolder);
    }
}
