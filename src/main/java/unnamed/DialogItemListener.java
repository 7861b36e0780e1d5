/*
 * Handles a row picked in the album picker's list dialogs. The items list is the one the dialog
 * was built from, so which indexes it directly. A chosen volume is loaded through the loader with
 * the activity's extension filter and excluded paths. A chosen label either starts a deep search
 * or hands off to the system file picker through the result handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

/**
 * The album picker's list dialogs. Kind 0: the storage volume to deep-search (items are
 * StorageInfo). Kind 1: "other sources", whose rows are told apart by their label because the
 * deep-search row may be missing.
 */
public final class DialogItemListener implements DialogInterface.OnClickListener {
    public final AlbumPickerActivity activity;
    public final List items;
    public final int kind;

    public DialogItemListener(AlbumPickerActivity activity, List items, int kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            StorageInfo storage = (StorageInfo) items.get(which);
            activity.loader.loadFolder(storage.path, activity.extensions, activity.excludePaths);
            return;
        }
        String label = (String) items.get(which);
        // Labels are compared with the current localised strings; a row matching neither does
        // nothing.
        if (label.equals(activity.getString(R.string.lib_common_sdsswj))) {
            activity.startDeepSearch();
        } else if (label.equals(activity.getString(R.string.lib_common_syxtwjxzq))) {
            activity.resultHandler.pickFiles(activity);
        }
    }
}
