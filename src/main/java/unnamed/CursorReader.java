/*
 * Static content-provider helpers: getString queries a one-column projection and returns the first
 * row's text, getLong parses that text, and closeCursor releases a cursor without throwing.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one column of a content URI's first row.
 */
public final class CursorReader {
    private CursorReader() {
    }

    public static String getString(String column, Uri uri, Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // No cursor, no rows or an SQL NULL all give null.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    public static long getLong(String column, Uri uri, Context context) {
        String value = getString(column, uri, context);
        try {
            // Missing or non-numeric text gives 0: "42" gives 42, "4x" gives 0.
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                // Close errors are swallowed, so the finally block in getString never throws from
                // here.
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
