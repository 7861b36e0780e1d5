/*
 * A plain holder filled from a server reply: the page count and this page's items.
 */
package unnamed;

import java.util.List;

/**
 * One page of a paged list from the server.
 */
public final class PageResult {
    public int totalPages;
    public List<ListItem> content;
}
