/*
 * Searches a storage folder tree off the UI thread for the album picker and puts the result in
 * front of the picker's folder list. loadFolder builds one folder item from a recursive walk and
 * uses its first file as the cover. It then hands the combined list to the UI thread through
 * ListTask mode 1 and hides the progress dialog. The activity field must be set before loadFolder
 * runs, because the background task reads the activity's folder adapter.
 */
package unnamed;

import android.net.Uri;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the album picker's files: the MediaStore scan is DispatchRunnable 23, the deep search over a
 * storage folder is loadFolder.
 */
public final class AlbumLoader {
    public static final Object lock = new Object();
    public static final Constants CONSTANTS = new Constants();

    public App app = null;
    public AlbumPickerActivity activity = null;

    /**
     * Walks rootPath in the background, skipping hidden entries and the excluded paths, and shows the
     * files whose name ends with one of the extensions (any file when there are none) as a folder
     * named after rootPath, in front of the scanned folders.
     */
    public final void loadFolder(final String rootPath, final String[] extensions, final String[] excludePaths) {
        BackgroundExecutor.execute(() -> {
            FolderItem found = new FolderItem();
            // The folder takes its name from the last path segment, for example "DCIM" for a path
            // ending in /DCIM.
            found.name = new File(rootPath).getName();
            walk(new File(rootPath), extensions, excludePaths, found);
            // An empty result leaves the cover unset, but the folder is still added to the list.
            if (!found.items.isEmpty()) {
                found.coverUri = found.items.get(0).uri;
            }
            ArrayList<FolderItem> folders = new ArrayList<>();
            folders.add(found);
            // Reads the adapter's current folders from the background thread and places them after
            // the new folder, so the searched folder comes first.
            folders.addAll(activity.folderAdapter.items);
            activity.runOnSafeUiThread(new ListTask(activity, folders, 1));
            activity.dismissDialogSafely();
        });
    }

    private static void walk(File dir, String[] extensions, String[] excludePaths, FolderItem found) {
        // listFiles gives null for an unreadable folder, and this branch then ends quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String path = file.getAbsolutePath();
            // Hidden names and excluded prefixes are checked before the folder test, so a hidden
            // or excluded folder is never entered.
            if (file.getName().startsWith(".") || isExcluded(path, excludePaths)) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, extensions, excludePaths, found);
            } else if (matches(file.getName(), extensions)) {
                ImageItem item = new ImageItem();
                item.name = file.getName();
                item.path = path;
                item.uri = Uri.fromFile(file);
                item.size = file.length();
                String mimeType = FileUtils.getMimeType(item.name);
                // Type 3 is audio, 4 is video and 2 is everything else, including a name with no
                // known MIME type.
                item.type = mimeType == null ? 2 : mimeType.startsWith("audio/") ? 3 : mimeType.startsWith("video/") ? 4 : 2;
                item.isImage = mimeType != null && mimeType.startsWith("image/");
                item.thumbnailUri = item.uri;
                found.items.add(item);
            }
        }
    }

    private static boolean isExcluded(String path, String[] excludePaths) {
        if (excludePaths != null) {
            for (String excluded : excludePaths) {
                // This is a plain prefix test, so excluding /sdcard/a also excludes /sdcard/ab;
                // empty entries are skipped.
                if (StringUtils.isNotEmpty(excluded) && path.startsWith(excluded)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matches(String name, String[] extensions) {
        // With no extensions, every file matches.
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        String lower = name.toLowerCase();
        for (String ext : extensions) {
            // Both sides are lowercased and the extension is trimmed, so " .JPG" matches
            // photo.jpg; it is only a suffix test, so "jpg" without a dot would also match a name
            // like xjpg.
            if (lower.endsWith(ext.toLowerCase().trim())) {
                return true;
            }
        }
        return false;
    }
}
