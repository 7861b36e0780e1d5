/*
 * Describes a picked file by URI and metadata; whether it still exists is checked according to the
 * URI's scheme.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * A picked file or folder: a SAF document URI, or a file:// URI / plain path.
 */
public class FileEntry {
    public Uri uri;
    public String name;
    public String mimeType;
    public long size;
    public long lastModified;

    /**
     * Whether the file behind uri still exists.
     */
    public boolean exists(Context context) {
        // Without a URI there is nothing to look up, so the entry counts as missing.
        if (uri == null) {
            return false;
        }
        // No scheme means a plain path, which is checked on the file system just like a file URI.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new File(uri.getPath()).exists();
        }
        // Any other scheme counts as present while its document info can still be resolved.
        return UriResolver.getDocumentInfo(context, uri) != null;
    }

    public boolean isAvailable(Context context) {
        return exists(context);
    }
}
