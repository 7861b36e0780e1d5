/*
 * Keeps crash context for the app and logs ANRs and crash reports under the crashlog tag, each
 * only while EventTracker's trackError is on.
 */
package unnamed;

import android.util.Log;

/**
 * The app's native crash handler: remembers the last screen and the last native crash text for the
 * report, and reports ANRs and native crashes to the log while error tracking is on.
 */
public final class DefaultNativeCrashHandler implements NativeCrashHandler {
    public final AppContext app;
    /**
     * Stays null until set from elsewhere; reportAnr then prints "ANR in null".
     */
    public String lastActivityName = null;
    public String lastNativeCrashInfo = null;

    public DefaultNativeCrashHandler(AppContext app) {
        this.app = app;
    }

    public void reportAnr(String info) {
        if (EventTracker.getInstance().trackError) {
            Log.e("crashlog", "ANR in " + lastActivityName + "\r\n" + info);
        }
    }

    /**
     * Static, so CrashHandler can log without holding an instance; signalName and message are
     * joined by \r\n.
     */
    public static void reportCrash(String signalName, String message) {
        if (EventTracker.getInstance().trackError) {
            Log.e("crashlog", signalName + "\r\n" + message);
        }
    }
}
