/*
 * Runnable that tells one of an activity's two adapters that the item at a stored position
 * changed, picking the adapter from kind.
 */
package unnamed;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class FileListNotifier implements Runnable {

    public final int kind;
    public final int lastSelectedItemPosition;
    public final FileLibraryActivity activity;
    
    public FileListNotifier(FileLibraryActivity activity, int lastSelectedItemPosition, int kind) {
    	this.kind = kind;
        this.activity = activity;
        this.lastSelectedItemPosition = lastSelectedItemPosition;
    }

    @Override
	public final void run() {
    	// Kinds 0 and 2 refresh the grid adapter; kind 1 and any other value refresh the list
    	// adapter.
    	switch (kind) {
		case 0:
			activity.gridAdapter.notifyItemChanged(lastSelectedItemPosition);
			break;
		case 1:
			activity.listAdapter.notifyItemChanged(lastSelectedItemPosition);
			break;
    	case 2:
			activity.gridAdapter.notifyItemChanged(lastSelectedItemPosition);
			break;
		default:
			activity.listAdapter.notifyItemChanged(lastSelectedItemPosition);
			break;
		}
	}
}
