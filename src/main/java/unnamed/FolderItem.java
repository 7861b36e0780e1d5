/*
 * Holds a folder's display name, cover URI and image items.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

/**
 * A folder of the album picker: a MediaStore bucket, "all", or a deep-search result.
 */
public final class FolderItem {
    public String name;
    public Uri coverUri;
    /**
     * Final and created empty, so callers fill it in place and it is never null.
     */
    public final ArrayList<ImageItem> items = new ArrayList<>();
}
