/*
 * Applies the user's language choice. On API 33 and later it goes through the system
 * LocaleManager. On older versions it rewrites the configuration of the app's resources and
 * recreates the screen. getLocaleManager decides the path, and before the application exists it
 * returns null, so the older path is used.
 */
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The app's own language. From API 33 it is the platform's per-app locale (LocaleManager), which
 * the system keeps and applies; below that it is kept here and applied to the app's resources.
 * (AppCompat 1.3.1 has no per-app locale API.)
 */
public final class AppLocale {
    /** The locales chosen below API 33; null until one is chosen. */
    public static LocaleWrapper requestedLocales = null;

    private AppLocale() {
    }

    /** The platform LocaleManager (API 33+), or null. */
    public static Object getLocaleManager() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || AppContext.instance == null) {
            return null;
        }
        return AppContext.instance.getSystemService(LocaleManager.class);
    }

    /**
     * Sets the app's language to the tag (empty = follow the system). Below API 33 the screen is
     * recreated to show it.
     */
    public static void setApplicationLocales(Activity activity, String languageTag) {
        // A null tag is treated like an empty one, which means the system language.
        String tag = languageTag == null ? "" : languageTag;
        Object localeManager = getLocaleManager();
        if (localeManager != null) {
            ((LocaleManager) localeManager).setApplicationLocales(LocaleList.forLanguageTags(tag));
            return;
        }
        // An empty tag takes the system's own locale, for example fr-FR on a device set to French.
        Locale locale = tag.isEmpty() ? Resources.getSystem().getConfiguration().locale : Locale.forLanguageTag(tag);
        // LocaleList exists only from API 24, so on older versions the chosen list is not
        // recorded, though the language is still applied below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestedLocales = tag.isEmpty() ? LocaleWrapper.EMPTY : new LocaleWrapper(new PlatformLocaleList(LocaleList.forLanguageTags(tag)));
        }
        // This also changes the JVM default, so formatting that relies on Locale.getDefault
        // follows the choice.
        Locale.setDefault(locale);
        Resources resources = activity.getApplication().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Updates the application's resources rather than only this activity's, so later screens
        // pick up the language; recreate then redraws the current screen.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        activity.recreate();
    }
}
