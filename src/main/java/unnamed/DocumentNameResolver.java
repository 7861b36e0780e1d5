/*
 * Static query helper for a content URI: it sends a one-column projection through the content
 * resolver, returns the first row's text, and prints and absorbs any exception.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DocumentNameResolver {

    /**
     * Reads one column of a content URI's first row; null when the row or column is missing.
     */
    public static String queryColumn(String column, Uri uri, Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // Index 0 is the requested column, since the projection holds nothing else.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Done in finally, so the cursor is closed after an early return and after an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
