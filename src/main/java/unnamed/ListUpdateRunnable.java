/*
 * Runnable that hands a fetched category list to the material library screen, so the UI update
 * happens wherever the runnable is posted.
 */
package unnamed;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.util.List;

/**
 * Mode 1: shows the material library's categories.
 */
public final class ListUpdateRunnable implements Runnable {
    public final AdMediaMaterialLibrayActivity activity;
    public final List<MaterialCategory> categories;
    public final int mode;

    public ListUpdateRunnable(AdMediaMaterialLibrayActivity activity, List<MaterialCategory> categories, int mode) {
        this.activity = activity;
        this.categories = categories;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The list is passed as is; the screen decides how to show an empty one.
        activity.showCategories(categories);
    }
}
