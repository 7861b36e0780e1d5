/*
 * One Runnable class covers several time-screen jobs, chosen first by whether a format is set and
 * then by mode. The rename-preview and sort jobs change activity.adapter.items in place off the UI
 * thread. Each ends by posting a mode 3 task, and the list is not redrawn until that task runs on
 * the UI thread.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Tasks of the time screen. With a date format it computes the new names (background): the file's
 * last-modified time in that format, before or after the name, joined by "_" when delimiter is set;
 * the extension is kept. Otherwise by mode: 0 banner after resume, 1 sort (background), 3 redraw
 * the list, 4 the add-files chooser on first show.
 */
public final class FileTimeTask implements Runnable {
    public final int mode;
    public final BrFileTimeActivity activity;
    public final String format;
    public final boolean nameFirst;
    public final boolean delimiter;

    public FileTimeTask(BrFileTimeActivity activity, int mode) {
        // A null format sends run to the mode switch.
        this(activity, null, false, false, mode);
    }

    public FileTimeTask(BrFileTimeActivity activity, String format, boolean nameFirst, boolean delimiter, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.format = format;
        this.nameFirst = nameFirst;
        this.delimiter = delimiter;
    }

    @Override
    public final void run() {
        if (format != null) {
            List items = activity.adapter.items;
            for (int i = 0; i < items.size(); i++) {
                RenameItem item = (RenameItem) items.get(i);
                // Items already renamed (status 2) keep their names; all other items are
                // recomputed.
                if (item.status != 2) {
                    // Built from originalName, so running again with another format replaces the
                    // earlier preview instead of stacking on it.
                    String baseName = item.originalName;
                    String extension = "";
                    // Example: "IMG.001.jpg" splits at its last dot into "IMG.001" and ".jpg". A
                    // name without a dot keeps everything as its base, and ".bashrc" gives an
                    // empty base.
                    int dot = baseName.lastIndexOf(".");
                    if (dot >= 0) {
                        extension = baseName.substring(dot);
                        baseName = baseName.substring(0, dot);
                    }
                    String dateText = StringUtils.formatDate(format, new Date(item.entry.lastModified));
                    String separator = delimiter ? "_" : "";
                    // Example: base "photo", date text D, delimiter on. nameFirst gives
                    // "photo_D.jpg"; otherwise the result is "D_photo.jpg".
                    item.newName = (nameFirst ? baseName + separator + dateText : dateText + separator + baseName) + extension;
                }
            }
            // The redraw goes to the UI thread. The progress dialog is closed through the
            // activity's safe helper.
            activity.runOnSafeUiThread(new FileTimeTask(activity, 3));
            activity.dismissDialogSafely();
            return;
        }
        switch (mode) {
            case 0:
                activity.showBannerAd(activity.adContainer);
                return;
            case 1:
                // Sorts the shared list in place off the UI thread, then posts the redraw.
                Collections.sort(activity.adapter.items, activity.sortComparator);
                activity.dismissDialogSafely();
                activity.runOnSafeUiThread(new FileTimeTask(activity, 3));
                return;
            case 3:
                activity.adapter.notifyDataSetChanged();
                activity.okButton.setText(activity.getString(R.string.xgqb) + "(" + activity.adapter.items.size() + ")");
                activity.emptyView.setVisibility(activity.adapter.items.size() <= 0 ? View.VISIBLE : View.GONE);
                return;
            // Every mode not listed above, including 4, shows the selection dialog.
            default:
                activity.showSelectionDialog();
                return;
        }
    }
}
