/*
 * Carries a list built off the UI thread to FileLibraryActivity.updateFileList, so only that
 * update runs once the runnable is posted to the UI thread.
 */
package unnamed;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.ArrayList;

/**
 * Kind 1 shows a filtered file list on the UI thread.
 */
public final class FileListRunnable implements Runnable {
    public final FileLibraryActivity activity;
    /**
     * Passed to the activity by reference, as received.
     */
    public final ArrayList items;
    public final int kind;

    public FileListRunnable(FileLibraryActivity activity, ArrayList items, int kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.updateFileList(items);
    }
}
