package unnamed;

import java.util.List;

/**
 * Progress of a rename run (FileRenamer.process) and of an undo run (FileRenamer.revoke). Called on
 * the background thread.
 */
public interface ItemUpdater {
    /** The item was renamed (status 2). */
    void onItemChanged(RenameItem item);

    /** The item was renamed back (status 4). */
    void onItemDone(RenameItem item);

    /** Renaming the item failed with this message. */
    void onItemError(RenameItem item, String error);

    /** Renaming the item back failed with this message. */
    void onItemMessage(RenameItem item, String error);

    /** The rename run ended; items is the list it was given. */
    void onRenameFinished(int successCount, List items);

    /** The undo run ended. */
    void onRenameReverted();
}
