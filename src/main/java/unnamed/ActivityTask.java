/*
 * Runs one small step of a screen, picked by the mode, after run branches on the target's class,
 * so a mode number means different things on each screen. On the file library it can invert or
 * complete the selection, update the count label, open the import menu, or start one of three
 * import sources. On a plugin screen it can show a toast, close the loading dialog or report
 * changed data. The two bulk selection steps loop on the UI thread over a copy of the grid's items
 * and hide the progress dialog when done.
 */
package unnamed;

import android.content.Intent;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.ArrayList;

/**
 * Small UI steps of a screen. On a FileLibraryActivity: 0 invert and 1 select all (run in the
 * background), 2 the selection count, 6 the import menu, 7 the system album, 8 the file manager,
 * 9 upload from a computer. On a plugin screen: 0 "no download address", 1 hide the loading
 * dialog, 2 the screen's data changed.
 */
public final class ActivityTask implements Runnable {
    public final Object target;
    public final int mode;

    public ActivityTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (target instanceof FileLibraryActivity) {
            runOnFileLibrary((FileLibraryActivity) target);
            return;
        }
        // Any target that is not the file library is cast to the plugin base screen, so another
        // type would fail here.
        PluginBaseActivity activity = (PluginBaseActivity) target;
        switch (mode) {
            case 0:
                activity.showToast(R.string.lib_plugins_zwxzdz);
                break;
            case 1:
                // The null and isShowing checks keep this step harmless when it runs before the
                // dialog exists or after it has closed.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
            // Any mode other than 0 and 1, not only 2, reports the change.
            default:
                activity.onDataChanged();
                break;
        }
    }

    /**
     * Modes 3 to 5 and any unlisted value match no case and do nothing.
     */
    private void runOnFileLibrary(FileLibraryActivity a) {
        switch (mode) {
            case 0:
                a.runOnSafeUiThread(() -> {
                    // Walks a snapshot of the grid: an item already selected is removed, and any
                    // other item is added.
                    for (FileItem f : new ArrayList<FileItem>(a.gridAdapter.items)) {
                        if (a.selectedAdapter.items.contains(f)) {
                            a.removeSelectedItem(f);
                        } else {
                            a.addSelectedItem(f);
                        }
                    }
                    a.dismissDialogSafely();
                });
                break;
            case 1:
                a.runOnSafeUiThread(() -> {
                    for (FileItem f : new ArrayList<FileItem>(a.gridAdapter.items)) {
                        // Adds only the items not yet selected, so an item that is already chosen
                        // is never added twice.
                        if (!a.selectedAdapter.items.contains(f)) {
                            a.addSelectedItem(f);
                        }
                    }
                    a.dismissDialogSafely();
                });
                break;
            case 2:
                // The label reads "selected/limit" when a limit is set, for example "2/5", and
                // otherwise just the count.
                a.selectedInfoView.setText(a.maxSelect > 0 ? a.selectedAdapter.items.size() + "/" + a.maxSelect
                        : String.valueOf(a.selectedAdapter.items.size()));
                break;
            case 6:
                a.showImportMenu();
                break;
            case 7:
                // Uses the registered image picker if the screen set one up; otherwise it falls
                // back to a plain pick intent for any image type.
                if (a.pickImagesLauncher != null) {
                    a.pickImagesLauncher.launch(null);
                } else {
                    a.startPickIntent("image/*");
                }
                break;
            case 8:
                // Asks the system document picker for openable files of any type, several at once;
                // the result returns to onActivityResult with request code 102.
                a.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 102);
                break;
            case 9:
                a.openWebServer(a.rootPath);
                break;
        }
    }
}
