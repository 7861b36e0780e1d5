package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Shared helpers: a Handler bound to the main looper for posting UI work, and access to one
 * private preferences file.
 */
public final class PrefsUtils {
    /** Posts to the main thread. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The library screens' own settings (view type, deep-search consent).
     */
    public static SharedPreferences getPrefs(Context context) {
        // The file name is fixed, so every caller reads and writes the same store.
        return context.getSharedPreferences("lib_common", Context.MODE_PRIVATE);
    }
}
