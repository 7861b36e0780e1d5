/*
 * One click listener for four unrelated lists. mode chooses the branch, and target must be the
 * matching screen, since each branch casts it. Any mode other than 0, 2 and 3 goes to the
 * score-list branch.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.garrolix.batchrename.android.activity.BrRecordActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

/**
 * List row taps: 0 album folder, 2 record selection, 3 push message, 4 score list.
 */
public final class ListRowClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public ListRowClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                AlbumPickerActivity activity = (AlbumPickerActivity) target;
                // The folder is shown before the folder panel is hidden, so the list already holds
                // the chosen folder's contents when the panel closes.
                activity.showFolder((FolderItem) activity.folderAdapter.getItem(position));
                activity.hideFolderPanel();
                return;
            }
            case 2: {
                // Only record rows (type 0) can be selected; pin and ad rows ignore the tap.
                BrRecordActivity activity = (BrRecordActivity) target;
                // position indexes recordAdapter.items directly, so the list must have no header
                // rows that would shift positions.
                RenameItem item = (RenameItem) activity.recordAdapter.items.get(position);
                if (item.itemType == 0) {
                    // Toggles selection; tapping the same record twice leaves it unselected again.
                    item.selected = !item.selected;
                    // The whole list is redrawn, not just the tapped row.
                    activity.recordAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 3:
                // The tapped position is handed on as is; PushMessageTask picks the message.
                PushMessageTask.openMessage((UnifyPushMessageActivity) target, position);
                return;
            default:
                ((UnifyScoreListActivity) target).onItemClick(position);
                return;
        }
    }
}
