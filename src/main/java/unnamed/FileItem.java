/*
 * Wraps a File with equality and hash code based on the File, which keeps list lookups and
 * contains checks consistent.
 */
package unnamed;

import java.io.File;

/**
 * One file of the file library. Two items for the same path are equal, so a selection survives a
 * reload of the list.
 */
public final class FileItem {
    public final File file;

    public FileItem(File file) {
        this.file = file;
    }

    @Override
    public boolean equals(Object o) {
        // File.equals compares paths, not file contents.
        return o instanceof FileItem && file.equals(((FileItem) o).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
