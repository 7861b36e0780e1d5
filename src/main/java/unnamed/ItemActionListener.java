package unnamed;

/**
 * Tap or long press on a row of the rename list.
 */
public interface ItemActionListener {
    void onItemAction(RenameItem item);
}
