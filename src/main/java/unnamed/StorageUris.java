/*
 * Static factory for two fixed document-tree Uris, built on every call from constant strings.
 */
package unnamed;

import android.net.Uri;

/**
 * Tree URIs of the primary external storage and of the downloads provider.
 */
public final class StorageUris {
    private StorageUris() {
    }

    public static Uri getExternalTreeUri() {
        // primary%3A is the URL-encoded document id primary:, the root of the primary volume.
        return Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A");
    }

    public static Uri getDownloadsTreeUri() {
        return Uri.parse("content://com.android.providers.downloads.documents/tree/downloads");
    }
}
