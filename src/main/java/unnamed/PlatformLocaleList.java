/*
 * An immutable holder that keeps the LocaleList it was built with.
 */
package unnamed;

import android.os.LocaleList;

/**
 * A platform locale list (API 24+).
 */
public final class PlatformLocaleList {
    public final LocaleList localeList;

    public PlatformLocaleList(LocaleList localeList) {
        this.localeList = localeList;
    }
}
