/*
 * Orders FileItems by modification time, newest first, and breaks ties by a case-insensitive name
 * comparison.
 */
package unnamed;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.Comparator;

/**
 * Kind 0 orders the file library: newest first, then by name.
 */
public final class FileComparator implements Comparator<FileItem> {
    public final int kind;
    public final FileLibraryActivity activity;

    public FileComparator(int kind, FileLibraryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public int compare(FileItem a, FileItem b) {
        // Comparing b before a reverses the order: a file modified at time 2000 sorts before one
        // modified at 1000.
        int c = Long.compare(b.file.lastModified(), a.file.lastModified());
        return c != 0 ? c : a.file.getName().compareToIgnoreCase(b.file.getName());
    }
}
