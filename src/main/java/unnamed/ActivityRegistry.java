/*
 * A static instance holding a list of live screens. register prunes destroyed screens before
 * adding, so the list keeps creation order without dead entries.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The plugin screens that are alive, in the order they were created.
 */
public final class ActivityRegistry {
    public static ActivityRegistry instance = null;

    public ArrayList<Activity> activities = null;

    /** Adds the screen and forgets those already destroyed. */
    public void register(Activity activity) {
        // A screen registered twice stays in the list twice; only destroyed entries are removed.
        activities.removeIf(Activity::isDestroyed);
        activities.add(activity);
    }
}
