/*
 * Gives shared access to one Handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The UI thread's handler.
 */
public final class Handlers {
    /**
     * Runnables posted here run on the UI thread.
     */
    public static final Handler main = new Handler(Looper.getMainLooper());

    private Handlers() {
    }
}
