/*
 * Lazily created, process-wide singleton whose two flags decide what gets logged; only activity
 * creation is handled here.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Event and error tracking as the app config switches it ("track_event", "track_error"); the
 * events go to the log, there is no analytics service.
 */
public final class EventTracker {
    public static EventTracker instance = null;

    /**
     * While false, onActivityCreated writes nothing to the log.
     */
    public boolean trackEvent = false;
    public boolean trackError = true;

    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void onActivityCreated(Activity activity, String simpleName, String className) {
        if (trackEvent) {
            Log.i("tracker", "create " + className);
        }
    }
}
