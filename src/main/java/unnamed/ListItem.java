/*
 * Base row type for BaseBinder lists; itemType is 0 until set.
 */
package unnamed;

/**
 * A row of a BaseBinder list. itemType is the view type that chooses the row layout registered with
 * BaseBinder.addType.
 */
public class ListItem {
    public int itemType;
}
