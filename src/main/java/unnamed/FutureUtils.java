/*
 * A null-tolerant close for cleanup paths, where a close error must not replace an earlier result
 * or exception.
 */
package unnamed;

import java.io.Closeable;

/**
 * Closing helper.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** Closes c if it is not null; an error while closing is ignored. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
