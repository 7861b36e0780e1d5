/*
 * An immutable value holder built once through the constructor. MenuItemClickListener reads only
 * id to decide what a tap opens.
 */
package unnamed;

/**
 * One entry of the home grid: its id (1 to 10 the features, 9998 the tutorial, 9999 more apps),
 * whether it is highlighted, and its icon, title, hint and background.
 */
public final class MenuItemData {
    public final int id;
    public final boolean highlight;
    /**
     * icon, title, subtitle and background are plain ints stored as passed; nothing here checks
     * them.
     */
    public final int icon;
    public final int title;
    public final int subtitle;
    public final int background;

    public MenuItemData(int id, boolean highlight, int icon, int title, int subtitle, int background) {
        this.id = id;
        this.highlight = highlight;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.background = background;
    }
}
