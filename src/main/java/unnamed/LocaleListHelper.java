/*
 * Static helper that reads the app's locales from a LocaleManager given as a plain Object.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

/**
 * The platform's per-app locales (API 33+).
 */
public final class LocaleListHelper {
    private LocaleListHelper() {
    }

    public static LocaleList getApplicationLocales(Object localeManager) {
        // The argument must be a LocaleManager; that class only exists from API 33, so this runs
        // only there.
        return ((LocaleManager) localeManager).getApplicationLocales();
    }
}
