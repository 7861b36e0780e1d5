/*
 * Compares two rows by the field that key selects, and negates the result when desc is set. Key 2
 * compares entry.lastModified and key 3 entry.size. Every other key, not just 1, compares
 * originalName ignoring case.
 */
package unnamed;

import java.util.Comparator;

/**
 * Order of a rename list: key 1 the file name, 2 the modification time, 3 the size; descending
 * when desc is set.
 */
public final class RenameItemComparator implements Comparator<RenameItem> {
    public final boolean desc;
    public final int key;

    public RenameItemComparator(boolean desc, int key) {
        this.desc = desc;
        this.key = key;
    }

    @Override
    public int compare(RenameItem a, RenameItem b) {
        int result;
        if (key == 2) {
            result = Long.compare(a.entry.lastModified, b.entry.lastModified);
        } else if (key == 3) {
            result = Long.compare(a.entry.size, b.entry.size);
        } else {
            result = a.originalName.compareToIgnoreCase(b.originalName);
        }
        // Example: sizes 10 and 20 give -1 ascending and 1 with desc, so the larger file sorts
        // first.
        return desc ? -result : result;
    }
}
