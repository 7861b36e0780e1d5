/*
 * Shared static WeakHashMap that lets its view keys be collected.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view state kept without holding the views.
 */
public final class WeakMapHolder {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private WeakMapHolder() {
    }
}
