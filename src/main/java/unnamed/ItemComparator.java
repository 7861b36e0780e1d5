/*
 * Orders FileEntry objects by name, ignoring case.
 */
package unnamed;

import java.util.Comparator;

/**
 * Order of a folder's children before they are offered for picking (mode 7): by name.
 */
public final class ItemComparator implements Comparator<FileEntry> {
    /**
     * mode is stored but compare does not read it.
     */
    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(FileEntry a, FileEntry b) {
        // String.valueOf turns a null name into "null", so such entries sort as that word instead
        // of throwing.
        return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
    }
}
