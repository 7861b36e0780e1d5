/*
 * Plain record for one picked media file, filled in by the picker and read by its adapter and
 * loader.
 */
package unnamed;

import android.net.Uri;

/**
 * One media file of the album picker. type is 2 for images (and other files), 3 for audio and 4 for
 * video.
 */
public final class ImageItem {
    public String name;
    public String path;
    public Uri uri;
    public Uri thumbnailUri;
    public long size;
    /**
     * Compared against 2, 3 and 4 by type.
     */
    public int type;
    /**
     * When false, the adapter shows the name's extension in place of a thumbnail.
     */
    public boolean isImage;
    public int width;
    public int height;

    /**
     * Audio and video have no image of their own; their thumbnail is drawn from the file itself.
     */
    public final void initThumbnail() {
        // The file's own uri becomes the thumbnail source, so thumbnail loading decodes the media
        // file itself.
        thumbnailUri = uri;
    }
}
