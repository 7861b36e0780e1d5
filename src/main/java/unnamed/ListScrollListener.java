/*
 * Scroll listener that starts paging: when the last row comes into view it posts a background load
 * through the activity's RecordLoader. The loader's loading flag and the activity's allLoaded flag
 * keep loads from being started again.
 */
package unnamed;

import android.widget.AbsListView;

import com.garrolix.batchrename.android.activity.BrRecordActivity;

/**
 * Records list paging: reaching the last row loads the next page unless every record is shown
 * (activity.allLoaded) or a page is still loading.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final int mode;
    public final BrRecordActivity activity;

    public ListScrollListener(int mode, BrRecordActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RecordLoader loader = activity.recordLoader;
        // totalItemCount > 0 keeps an empty list from loading. Example: first visible 10, 5
        // visible, 15 total gives 10 + 5 >= 15, so the next page loads.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !activity.allLoaded && !loader.loading) {
            // Set on the UI thread before posting, so the many onScroll calls of one fling start
            // only one load; the loader must clear it when done.
            loader.loading = true;
            // Runs the loader's kind-6 work on the background executor, starting from the
            // activity's pendingIndex.
            BackgroundExecutor.execute(new IndexedRunnable(loader, activity.pendingIndex, 6));
        }
    }
}
