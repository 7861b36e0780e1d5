/*
 * Passes every query from the file library's search box to a FileFilterTask with mode 0 on
 * BackgroundExecutor. This keeps the name filtering off the UI thread.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

/**
 * Kind 9: the file library's search box. Typing and submitting both filter the files by name in
 * the background (FileFilterTask 0).
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final FileLibraryActivity activity;

    public SearchQueryListener(int kind, FileLibraryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting goes through the change handler, so pressing search starts the same filter
        // again.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        BackgroundExecutor.execute(new FileFilterTask(activity, query, 0));
        // Returning true tells SearchView that the listener handled the query.
        return true;
    }
}
