/*
 * Static Uri helpers. getPathFromUri tries direct file Uris, then primary external-storage
 * documents, then the MediaStore data column, and gives null for everything else. copyUriToFile
 * streams a Uri's content into a file, reporting progress and the result to a CopyCallback and
 * deleting the file when the copy fails.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Content Uri helpers: the file path behind a Uri, and copying a Uri's content into a file.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * The file path behind uri: a file:// path, a primary external-storage document, or the
     * MediaStore data column; null when the provider gives none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            // Returned as is, without checking that the file exists.
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // Any scheme that is neither file nor content, such as http, has no local path.
            return null;
        }
        // isDocumentUri rejects bare tree Uris, which carry no single document.
        if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && DocumentsContract.isDocumentUri(context, uri)) {
            // A document id such as primary:DCIM/a.jpg splits into primary and DCIM/a.jpg. The
            // limit of 2 keeps later colons inside the path.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
            // Documents on other volumes have no path here.
            return null;
        }
        if (!isMediaStoreUri(uri)) {
            // Other providers, such as the downloads provider or third-party apps, are not
            // queried.
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider leaves the column out.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Query failures, such as a SecurityException, end in null.
            e.printStackTrace();
        } finally {
            // The finally block also runs after the return inside try, so the cursor is closed on
            // every path.
            FutureUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Copies the content of uri into file, reporting "copied/total" bytes to callback (total is
     * the provider's size, or -1), then onCopyDone. Returns whether the copy succeeded; a failed
     * copy leaves no file.
     */
    public static boolean copyUriToFile(Context context, Uri uri, File file, CopyCallback callback) {
        // Stays -1 when the size is unknown.
        long total = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            // The size column may hold null, which would otherwise read as 0.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                total = cursor.getLong(0);
            }
        } catch (Exception e) {
            // A failed size query is not fatal: the copy still runs with total -1.
            e.printStackTrace();
        } finally {
            FutureUtils.closeQuietly(cursor);
        }
        boolean success = false;
        // Both streams close on every path. The output file is created, or emptied, even before
        // the input is known to exist.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, which leaves success false, so the empty file is
            // deleted.
            if (in != null) {
                byte[] buffer = new byte[64 * 1024];
                long copied = 0;
                int n;
                // read returns -1 at the end of the stream. A 150000-byte source read in full
                // chunks reports 65536, 131072 and 150000.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    copied += n;
                    if (callback != null) {
                        callback.onCopyProgress(file, copied, total);
                    }
                }
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            // Removes a partial or empty file; the delete result is ignored.
            file.delete();
        }
        if (callback != null) {
            // Called on every path, after the cleanup, on the copying thread.
            callback.onCopyDone(file, success);
        }
        return success;
    }

    /** A document-tree Uri (content://authority/tree/...). */
    public static boolean isTreeUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 2 && "tree".equals(segments.get(0));
    }

    /** A Uri of the MediaStore provider. */
    public static boolean isMediaStoreUri(Uri uri) {
        // A Uri without an authority gives null here and returns false.
        return MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
}
