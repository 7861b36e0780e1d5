/*
 * Puts a new item list into the material library's adapter and redraws it.
 */
package unnamed;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.util.List;

/**
 * Mode 0: shows the filtered material list (on the UI thread).
 */
public final class RefreshRunnable implements Runnable {

    public final AdMediaMaterialLibrayActivity activity;
    public final List list;
    public final int mode;

    public RefreshRunnable(AdMediaMaterialLibrayActivity activity, List list, int mode) {
        this.activity = activity;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The list is assigned, not copied, so the adapter shows whatever the caller's list holds
        // at the next redraw.
        activity.adapter.items = list;
        activity.adapter.notifyDataSetChanged();
    }
}
