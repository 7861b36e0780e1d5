/*
 * Handles a click in one of two dialogs that a FileLibraryActivity shows for one FileItem. In mode
 * 0 the click picks a file action: open, share, rename or delete. Delete shows a confirm dialog
 * whose listener is a new instance in mode 1, so the file is only deleted on that second click.
 * Opening routes by MIME type to the image viewer, the media player, the text viewer or the
 * system's handler. Deleting drops the item from the activity's list and from the grid, list and
 * selected adapters.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.activity.ImageViewerActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class FileActionListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final FileLibraryActivity activity;
    public final FileItem item;

    public FileActionListener(FileLibraryActivity activity, FileItem item, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // Mode 0 is the action menu; every other mode is the delete confirmation.
        switch(mode) {
            case 0:
                onFileAction(which);
                return;
            default:
                onDeleteConfirmed(which);
                return;
        }
    }

    private void onFileAction(int position)
    {
        boolean opened = true;

        // Position 0 falls through to opening the file, 1 shares it, 2 renames it and 3 asks to
        // confirm deletion; larger positions do nothing.
        if(position != 0) {
            switch(position) {
                case 2:
                    activity.showRenameDialog(item);
                    return;
                case 3:
                    activity.showConfirmDialog(R.string.lib_common_ts, R.string.lib_common_qdsczyxm, R.string.lib_common_qd, new FileActionListener(activity, item, 1), R.string.lib_common_qx);
                    return;
                default:
                    if(position != 1)
                        return;
                    File file = item.file;
                    ShareUtils.share(activity, null, FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), file), FileUtils.getMimeType(file.getName()));
                    return;
            }
        }

        File file = item.file;
        if(file != null && file.exists()) {
            Uri uri;
            Intent intent;
            String mimeType = FileUtils.getMimeType(file.getName());
            if(mimeType == null) {
                mimeType = "";
            }
            // A missing MIME type becomes empty, matches no branch below and so falls back to
            // FileLibraryHelper.openFile.
            mimeType = mimeType.trim().toLowerCase();
            ArrayList<String> list;
            if(mimeType.startsWith("image/")) {
                String authority = activity.getString(R.string.file_provider_authorities);
                // If the placeholder authority is left in strings.xml, nothing opens and only a
                // warning is logged.
                if(authority.equalsIgnoreCase("com.example.libs.android.file_provider")) {
                    Log.w("FileLibrary", "you must set the unique file_provider_authorities to your strings.xml");
                    return;
                }
                uri = FileProvider.getUriForFile(activity, authority, item.file);
                intent = new Intent(activity, ImageViewerActivity.class);
                list = new ArrayList<>();
                list.add(uri.toString());
                // The URI list reaches the viewer as JSON in a cache file named by the current
                // milliseconds; only the file's path travels in the Intent.
                String jsonsFilePath = activity.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + "";

                String jsonStr = JSON.toJSONString(list);
                FileUtils.writeBytes(new File(jsonsFilePath), jsonStr.getBytes(Charset.forName("UTF-8")));
                intent.putExtra("IMAGE_URIS_JSON_FILES", jsonsFilePath);
                intent.putExtra("SELECTED_INDEX", 0);
                activity.startActivity(intent);

            } else if(!mimeType.startsWith("video/") && !mimeType.startsWith("audio/")) {
                // Media and image files leave opened true. text/plain uses openTxtFile's result,
                // and any other type goes to the fallback.
                if(mimeType.startsWith("text/plain"))
                    opened = activity.openTxtFile(item);
                else
                    opened = false;
            } else {
                activity.openMediaPlayer(item);
            }
            if(!opened) {
                FileLibraryHelper.openFile(activity, FileUtils.getMimeType(file.getName()), file);
                return;
            }
        }
    }

    /**
     * The position argument is not read.
     */
    private void onDeleteConfirmed(int position)
    {
        item.file.delete();
        // A file that could not be deleted stays in the lists.
        if (item.file.exists()) {
            return;
        }

        activity.items.remove(item);

        List items = activity.gridAdapter.items;
        // The index is found before removal so the notifications get the item's old position;
        // listAdapter is told the same index as the grid.
        int index = items.indexOf(item);
        if(index >= 0) {
            items.remove(item);
            activity.gridAdapter.notifyItemRemoved(index);
            activity.listAdapter.notifyItemRemoved(index);
        }

        List selectedItems = activity.selectedAdapter.items;
        int selectedIndex = selectedItems.indexOf(item);
        if(selectedIndex >= 0) {
            selectedItems.remove(item);
            activity.selectedAdapter.notifyItemRemoved(selectedIndex);
        }
    }
}
