/*
 * An immutable value for one menu entry; all three fields are set once in the constructor.
 */
package unnamed;

/**
 * An entry of the account centre's menu: its id, icon glyph (a string of the icon font) and title.
 */
public final class AccountMenuItem {
    public final int id;
    public final int icon;
    public final String title;

    public AccountMenuItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }
}
