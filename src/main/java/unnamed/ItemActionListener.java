/*
 * Single callback for an action on one rename-list row.
 */
package unnamed;

/**
 * Tap or swipe on a row of the rename list.
 */
public interface ItemActionListener {
    void onItemAction(RenameItem item);
}
