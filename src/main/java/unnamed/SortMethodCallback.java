/*
 * Callback interface a sort dialog reports its outcome through.
 */
package unnamed;

import java.util.Comparator;

/**
 * Result of the sort dialog: confirmed false when it was cancelled.
 */
public interface SortMethodCallback {
    void onSortSelected(boolean confirmed, Comparator comparator, String label);
}
