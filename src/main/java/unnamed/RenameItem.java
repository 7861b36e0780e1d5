/*
 * Holds the data for one file row: the FileEntry it came from, its original and planned names, its
 * status and, for saved records, id, title, time and batch. The entry constructor sets newName
 * equal to originalName, so an untouched row plans no change. The static helpers pick an icon from
 * the MIME type and a tint from the extension.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.garrolix.batchrename.android.R;

/**
 * A row of a rename list, and a row of the records screen. status: 0 new, 2 renamed, 3 failed,
 * 4 reverted.
 */
public class RenameItem extends ListItem {
    public FileEntry entry;
    public String originalName;
    public String newName;
    public int status;
    /**
     * The t_record row of this rename, null before it is saved.
     */
    public Long id;
    public boolean selected;
    public String title;
    public long time;
    public long batch;

    public RenameItem() {
    }

    public RenameItem(FileEntry entry) {
        this.entry = entry;
        this.originalName = entry.name;
        this.newName = entry.name;
    }

    public static int getIconResId(String originalName, String newName) {
        // The icon follows newName when one is set. String.valueOf turns a null MIME type into
        // "null", which matches no prefix and gives the other-file icon.
        String mimeType = String.valueOf(FileUtils.getMimeType(newName != null ? newName : originalName));
        if (mimeType.startsWith("image/")) {
            return R.drawable.ic_file_image;
        } else if (mimeType.startsWith("video/")) {
            return R.drawable.ic_file_video;
        } else if (mimeType.startsWith("audio/")) {
            return R.drawable.ic_file_audio;
        }
        return R.drawable.ic_file_other;
    }

    /**
     * A colour per extension, so that files of one kind share it.
     */
    public static int getBackgroundColor(Context context, String name) {
        String extension = FileUtils.getExtension(name);
        // The hue is the extension's hash folded modulo 360, with saturation 0.45 and value 0.85
        // fixed. A null extension is treated as "", and equal extensions always hash, and so
        // colour, alike.
        float[] hsv = {Math.abs((extension == null ? "" : extension).hashCode()) % 360, 0.45f, 0.85f};
        return Color.HSVToColor(hsv);
    }
}
