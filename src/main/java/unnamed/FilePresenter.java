/*
 * Scans one folder on a background thread, wraps each plain file in a FileItem and sorts the
 * result. Then, on the UI thread, it stops the refresh spinner and replaces the activity's lists.
 * view must be set before loadFiles runs, because both the sort and the UI step read it.
 */
package unnamed;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the files of the file library's folder in the background and shows them on the UI thread.
 */
public final class FilePresenter {
    public final int kind;
    public final boolean flag;
    public App app = null;
    public FileLibraryActivity view = null;

    public FilePresenter(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Lists the plain files directly under rootPath, sorted like a search result (FileComparator 0).
     */
    public final void loadFiles(final String rootPath) {
        BackgroundExecutor.execute(() -> {
            final ArrayList<FileItem> files = new ArrayList<>();
            // listFiles returns null when the path is not a readable folder, and that case ends
            // with an empty list rather than an error.
            File[] list = new File(rootPath).listFiles();
            if (list != null) {
                for (File file : list) {
                    // Subfolders are skipped and there is no recursion, so only direct children
                    // count.
                    if (file.isFile()) {
                        files.add(new FileItem(file));
                    }
                }
            }
            Collections.sort(files, new FileComparator(0, view));
            // view.items and the adapters are touched only inside this UI-thread step.
            view.runOnSafeUiThread(() -> {
                view.refreshLayout.setRefreshing(false);
                view.items.clear();
                view.items.addAll(files);
                // The adapters get their own copy, so deleting from one list never skips the other.
                view.updateFileList(new ArrayList(files));
            });
        });
    }
}
