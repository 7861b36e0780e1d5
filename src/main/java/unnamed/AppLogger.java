/*
 * Writes debug lines under the tag plugins, but only once the application exists and its
 * logEnabled switch is on.
 */
package unnamed;

import android.util.Log;

/**
 * Log output of the plugins, shown only while the app config turns logging on.
 */
public final class AppLogger {

    public void d(String message) {
        if (AppContext.instance != null && AppContext.instance.logEnabled) {
            Log.d("plugins", message);
        }
    }
}
