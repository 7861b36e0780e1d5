/*
 * Runnable whose type picks one of two jobs. Type 0 filters the activity's items by a
 * case-insensitive name substring, sorts the matches and hands them to FileListRunnable through
 * runOnSafeUiThread. Any other type opens query as a URI with ACTION_VIEW. All inputs are fixed at
 * construction.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class FileFilterTask implements Runnable {
    public final int type;
    public final String query;
    public final FileLibraryActivity activity;

    public FileFilterTask(FileLibraryActivity activity, String query, int type) {
        this.type = type;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Keep only the files whose name contains the query, ignoring case
                ArrayList<FileItem> matches = new ArrayList<>();
                ArrayList<?> items = activity.items;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    FileItem item = (FileItem) items.get(i);
                    // A null or empty query keeps every item. For example, query "IMG" keeps
                    // "img_01.jpg" but drops "doc.txt".
                    if (query != null && query.length() > 0 && !item.file.getName().toLowerCase().contains(query.toLowerCase())) {
                        continue;
                    }
                    matches.add(item);
                }
                // Only the new matches list is sorted; activity.items keeps its order.
                Collections.sort(matches, new FileComparator(0, activity));
                activity.runOnSafeUiThread(new FileListRunnable(activity, matches, 1));
                break;
            }
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(query)));
                break;
        }

    }
}
