/*
 * Orders items for sorting, with the mode choosing the rule. Mode 28 compares StorageInfo primary
 * flags; every other mode compares FileEntry names case-insensitively and puts null entries last.
 */
package unnamed;

import java.util.Comparator;

/**
 * Modes 3 to 12: order of picked FileEntry items before they join a rename list (by name; null
 * entries last). Mode 28: StorageInfo volumes, the primary one first.
 */
public final class ResultComparator implements Comparator {
    public final int mode;

    public ResultComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        if (mode == 28) {
            // The arguments are swapped so that true sorts before false: with a primary and b not,
            // this gives compare(false, true) = -1.
            return Boolean.compare(((StorageInfo) b).primary, ((StorageInfo) a).primary);
        }
        if (a == null || b == null) {
            // If a is null and b is not, the result is 1, so a sorts after b. If b is null the
            // result is -1, and two nulls give 0.
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return String.valueOf(((FileEntry) a).name).compareToIgnoreCase(String.valueOf(((FileEntry) b).name));
    }
}
