package unnamed;

import android.view.ViewConfiguration;

/**
 * Helper for accessing features in {@link ViewConfiguration}.
 */
public abstract class ViewConfigCompat {

    /**
     * Returns the scaled hover slop, in pixels.
     *
     * @param config the configuration
     *
     * @see ViewConfiguration#getScaledHoverSlop()
     */
    public static int getHoverSlop(ViewConfiguration config) {
        // getScaledHoverSlop is called directly, so callers need API 28 or later.
        return config.getScaledHoverSlop();
    }

    /**
     * @param config the configuration
     *
     * @see ViewConfiguration#shouldShowMenuShortcutsWhenKeyboardPresent()
     */
    public static boolean shouldShowMenuShortcuts(ViewConfiguration config) {
        // This platform method also requires API 28 or later.
        return config.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

}
