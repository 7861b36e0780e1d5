/*
 * Returns the file library's chosen items to the caller. The absolute paths and the result Intent
 * are built on the current thread. On the UI thread it then closes the progress dialog, sets
 * RESULT_OK with that Intent and finishes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 1: hands the file library's selection back to the caller, the same way the album picker
 * does (KEY_SELECTED_FILES, see PickerBaseActivity.buildResult).
 */
public final class SelectionResultTask implements Runnable {
    public final FileLibraryActivity activity;
    public final List<FileItem> items;
    public final int kind;

    public SelectionResultTask(FileLibraryActivity activity, List<FileItem> items, int kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The paths keep the order of items.
        List<String> paths = new ArrayList<>();
        for (FileItem item : items) {
            paths.add(item.file.getAbsolutePath());
        }
        // The Intent is built before posting, so only the result delivery runs on the UI thread;
        // it is final so the lambda can capture it.
        final Intent data = PickerBaseActivity.buildResult(activity, paths);
        activity.runOnSafeUiThread(() -> {
            activity.dismissDialogSafely();
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }
}
