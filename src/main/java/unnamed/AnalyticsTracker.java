/*
 * A lazily created shared tracker that holds the resume state and logs event names while tracking
 * is switched on.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Front of the event trackers that the screens report to.
 */
public final class AnalyticsTracker {
    public static AnalyticsTracker instance = null;

    public final ArrayList<EventTracker> trackers = new ArrayList<>();
    public boolean enabled = true;
    public boolean resumed = false;

    /**
     * The first call also adds the shared EventTracker to the tracker list.
     */
    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
            instance.trackers.add(EventTracker.getInstance());
        }
        return instance;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Records a named event (for example "point_116") while tracking is on. */
    public void trackEvent(Context context, String event) {
        // Both this tracker's enabled switch and EventTracker's trackEvent flag must be on; the
        // event name is then written to the log under the tag tracker.
        if (enabled && EventTracker.getInstance().trackEvent) {
            Log.i("tracker", event);
        }
    }
}
