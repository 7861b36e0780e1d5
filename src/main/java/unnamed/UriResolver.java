/*
 * Turns Android URIs into FileEntry records holding name, size, MIME type, last-modified time and
 * URI. getDocumentInfo sorts a URI by kind. File URIs are read from disk and tree URIs go to
 * getTreeDocumentInfo. MediaStore-style content URIs are queried with a full column set and other
 * content URIs with a smaller one, while document URIs are checked for existence and then read
 * column by column through CursorReader. listChildDocuments lists the direct children of a tree's
 * root document. No state is shared: each method opens and closes its own cursors, and a failure
 * is printed or logged and ends in null, a partly filled entry or a shorter list.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Holds only static members, so its methods are called without an instance.
 */
public abstract class UriResolver {
    /**
     * Returns an empty list for any URI that is not a tree URI. Otherwise each child's URI is
     * built from the tree URI and the child's document id, so it stays under the same tree.
     */
    public static ArrayList listChildDocuments(Context context, Uri uri) {
        ArrayList FileEntries = new ArrayList<FileEntry>();
        if (!UriUtils.isTreeUri(uri)) {
            return FileEntries;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // The tree's own document id selects the root, so only direct children of that root are
        // listed, not nested ones.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
        Cursor cursor = null;
        String[] columns = {
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_MIME_TYPE,
                DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                DocumentsContract.Document.COLUMN_SIZE,
                DocumentsContract.Document.COLUMN_ICON
        };

        // Any exception, including one thrown by a null cursor, is printed, and the entries
        // gathered so far are returned.
        try {
            cursor = contentResolver.query(childrenUri, columns, null, null, null);
            // Indexes 0 to 4 follow the order of the projection above, so reordering the columns
            // means changing these reads too.
            while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                String displayName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long lastModified = cursor.getLong(3);
                long size = cursor.getLong(4);

                FileEntry FileEntry = new FileEntry();
                FileEntry.name = displayName;
                FileEntry.mimeType = mimeType;
                FileEntry.lastModified = lastModified;
                FileEntry.size = size;
                FileEntry.uri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);

                FileEntries.add(FileEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorReader.closeCursor(cursor);
        }

        return FileEntries;
    }

    /**
     * Returns null for a null URI, a missing file, a failed or empty document query, or a content
     * query that produced no cursor. Tree URIs are routed before the isDocumentUri test, so they
     * never reach the branches below.
     */
    public static FileEntry getDocumentInfo(Context context, Uri fileUri) {
        Cursor cursor = null;
        FileEntry FileEntry = null;

        if (fileUri == null) {
            return null;
        }

        // A file URI is read straight from the file system, with the MIME type worked out from the
        // file name by FileUtils.
        if (fileUri.toString().startsWith("file://")) {
            File file = new File(fileUri.getPath());
            if (file.exists()) {
                FileEntry fileEntry = new FileEntry();
                fileEntry.uri = fileUri;
                fileEntry.name = file.getName();
                fileEntry.size = file.length();
                fileEntry.lastModified = file.lastModified();
                fileEntry.mimeType = FileUtils.getMimeType(file.getName());
                return fileEntry;
            }
            return null;
        } else if (UriUtils.isTreeUri(fileUri)) {
            FileEntry = getTreeDocumentInfo(context, fileUri);
            return FileEntry;
        }

        if (!DocumentsContract.isDocumentUri(context, fileUri)) {
            // Non-document URIs outside the listed MediaStore collections take the smaller query
            // below. Breaking out of this labelled block sends a URI to the full-column query that
            // follows it instead.
            mediaQuery:
            if (!fileUri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                    && !fileUri.toString().startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString())
                    && !fileUri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())
                    && !fileUri.toString().startsWith(MediaStore.Video.Media.INTERNAL_CONTENT_URI.toString())
                    && !fileUri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())
                    && !fileUri.toString().startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())
                    && !UriUtils.isMediaStoreUri(fileUri) && !UriUtils.isMediaStoreUri(fileUri)) {
                // On Android 10 and later, URIs under the external storage tree or downloads tree
                // from StorageUris skip the smaller query. If fetching those roots throws, the URI
                // stays on the smaller path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        Uri EXTERNAL_TREE = StorageUris.getExternalTreeUri();
                        Uri DOWNLOAD_TREE = StorageUris.getDownloadsTreeUri();
                        // These URIs are read with the full column set below.
                        if (fileUri.toString().startsWith(EXTERNAL_TREE.toString())) {
                            break mediaQuery;
                        } else if (fileUri.toString().startsWith(DOWNLOAD_TREE.toString())) {
                            break mediaQuery;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                try {
                    // The MIME type comes from the resolver, because this path reads only the
                    // display name and size columns.
                    String mimeType = context.getContentResolver().getType(fileUri);
                    cursor = context.getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor != null) {
                        FileEntry = new FileEntry();
                        String name = null;
                        long size = 0;

                        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);

                        // Only the first row is read. With no row, the returned entry exists but
                        // keeps its default field values.
                        if (cursor.moveToNext()) {
                            name = cursor.getString(nameIndex);
                            size = cursor.getLong(sizeIndex);

                            FileEntry.uri = fileUri;
                            FileEntry.name = name;
                            FileEntry.size = size;
                            // This path reads no modification time, so it is set to 0.
                            FileEntry.lastModified = 0L;
                            FileEntry.mimeType = mimeType;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Null here means the query returned no cursor or threw before the entry was
                // created.
                return FileEntry;
            }

            // Full query for MediaStore URIs and the two storage trees, which also reads
            // DATE_MODIFIED and MIME_TYPE.
            try {
                cursor = context.getContentResolver().query(fileUri, null, null, null, null);
                if (cursor != null) {
                    FileEntry = new FileEntry();
                    String name = null;
                    long size = 0, lastmod = 0;
                    String mimetype = null;
                    int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                    int lastModIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                    int typeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);

                    if (cursor.moveToNext()) {
                        cursor.getLong(idIndex);
                        cursor.getString(dataIndex);
                        // When the cursor has no MIME_TYPE column, getColumnIndex gives -1 and the
                        // resolver's type is used instead.
                        mimetype = (typeIndex >= 0) ? cursor.getString(typeIndex) : context.getContentResolver().getType(fileUri);
                        name = cursor.getString(nameIndex);
                        size = cursor.getLong(sizeIndex);
                        lastmod = cursor.getLong(lastModIndex);

                        FileEntry.uri = fileUri;
                        FileEntry.name = name;
                        FileEntry.size = size;
                        FileEntry.lastModified = lastmod;
                        FileEntry.mimeType = mimetype;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return FileEntry;
        } else {
            // For document URIs, existence is checked first with a one-column query, so a failed
            // or empty query ends in null rather than an entry of defaults.
            boolean exists = false;
            ContentResolver resolver = context.getContentResolver();
            Cursor c = null;
            try {
                c = resolver.query(fileUri, new String[]{
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null,
                        null, null);
                // A null cursor throws here and the exception is logged, which leaves exists
                // false.
                exists = (c.getCount() > 0);
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
            } finally {
                CursorReader.closeCursor(c);
            }

            if (exists) {
                FileEntry fileEntry = new FileEntry();
                // Each value is read by its own CursorReader call against the same URI.
                long lastmod = CursorReader.getLong(DocumentsContract.Document.COLUMN_LAST_MODIFIED, fileUri, context);
                long size = CursorReader.getLong(DocumentsContract.Document.COLUMN_SIZE, fileUri, context);
                String mimetype = CursorReader.getString(DocumentsContract.Document.COLUMN_MIME_TYPE, fileUri, context);
                // A directory is reported with a null MIME type rather than the directory MIME
                // type.
                if (DocumentsContract.Document.MIME_TYPE_DIR.equals(mimetype)) mimetype = null;
                String name = CursorReader.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME, fileUri, context);
                fileEntry.lastModified = lastmod;
                fileEntry.size = size;
                fileEntry.mimeType = mimetype;
                fileEntry.name = name;
                fileEntry.uri = fileUri;
                return fileEntry;
            }
        }

        // Reached only when a document URI's existence query failed or found no row.
        return null;
    }

    /**
     * Covers three cases. A tree URI that is not a document URI is resolved to its root document
     * and read column by column. A URI that is neither kind yields null. A document URI is read
     * with one query of its first row.
     */
    public static FileEntry getTreeDocumentInfo(Context context, Uri documentUri) {
        Cursor cursor = null;
        FileEntry FileEntry = null;

        if (UriUtils.isTreeUri(documentUri) && !DocumentsContract.isDocumentUri(context, documentUri)) {
            // Columns are read from a document URI built for the tree's root id, while the entry
            // keeps the original tree URI.
            Uri documentUri2 = DocumentsContract.buildDocumentUriUsingTree(documentUri, DocumentsContract.getTreeDocumentId(documentUri));

            FileEntry fileEntry = new FileEntry();
            fileEntry.uri = documentUri;
            fileEntry.lastModified = CursorReader.getLong(DocumentsContract.Document.COLUMN_LAST_MODIFIED, documentUri2, context);
            fileEntry.size = CursorReader.getLong(DocumentsContract.Document.COLUMN_SIZE, documentUri2, context);
            fileEntry.name = CursorReader.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME, documentUri2, context);
            String mimetype = CursorReader.getString(DocumentsContract.Document.COLUMN_MIME_TYPE, documentUri2, context);
            // As in getDocumentInfo, the directory MIME type is replaced by null.
            if (DocumentsContract.Document.MIME_TYPE_DIR.equals(mimetype)) mimetype = null;
            fileEntry.mimeType = mimetype;
            return fileEntry;
        } else if (!UriUtils.isTreeUri(documentUri) && !DocumentsContract.isDocumentUri(context, documentUri)) {
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(documentUri, new String[]{
                            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                            DocumentsContract.Document.COLUMN_MIME_TYPE,
                            DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                            DocumentsContract.Document.COLUMN_SIZE,
                            DocumentsContract.Document.COLUMN_ICON}, null,
                    null, null);
            // Indexes follow the projection order. No row, a null cursor or an exception leaves
            // the result null.
            if (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                String displayName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long lastModified = cursor.getLong(3);
                long size = cursor.getLong(4);

                FileEntry = new FileEntry();
                FileEntry.name = displayName;
                FileEntry.mimeType = mimeType;
                FileEntry.lastModified = lastModified;
                FileEntry.size = size;
                FileEntry.uri = documentUri;
                return FileEntry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorReader.closeCursor(cursor);
        }

        return FileEntry;
    }
}
