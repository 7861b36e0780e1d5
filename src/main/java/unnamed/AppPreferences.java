/*
 * Wraps the package's default shared preferences file. put stores every value as a string, and
 * each getter parses that text back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences file. Values are stored as text, so a value put as a number or
 * flag can be read back with any getter.
 */
public final class AppPreferences {
    public final SharedPreferences prefs;

    private AppPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static AppPreferences get(Context ctx) {
        // A new wrapper is made on each call; the platform returns the same SharedPreferences
        // object for the same name.
        return new AppPreferences(ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        // Reads through getAll, so a value stored elsewhere with a typed put is still returned, as
        // its text form.
        Object value = prefs.getAll().get(key);
        return value == null ? def : String.valueOf(value);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getString(key, null);
        // Only "true", in any letter case, parses as true; any other text, such as "1", gives
        // false rather than the default.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public long getLong(String key, long def) {
        String value = getString(key, null);
        try {
            // Text that is not a whole number, such as "12.5", returns the default.
            return value == null ? def : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Stores the value's text; commit writes synchronously, otherwise it is applied. */
    public void put(Object value, String key, boolean commit) {
        // String.valueOf turns a null value into the text "null", which getString later returns as
        // it is.
        SharedPreferences.Editor editor = prefs.edit().putString(key, String.valueOf(value));
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Follows the same commit rule as put; removing a key that is not there changes nothing.
     */
    public void remove(String key, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit().remove(key);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
