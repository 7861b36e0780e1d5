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
        switch(mode) {
            case 0:
                onClick1(which);
                return;
            default:
                onClick2(which);
                return;
        }
    }

    private void onClick1(int position)
    {
        FileLibraryActivity activity = this.activity;
        activity.getClass();
        FileItem item = this.item;
        boolean z = true;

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
            File file2 = item.file;
            Uri uri;
            Intent intent;
            String s = FileUtils.getMimeType(file2.getName());
            if(s == null) {
                s = "";
            }
            s = s.trim().toLowerCase();
            ArrayList<String> list;
            if(s.startsWith("image/")) {
                String s2 = activity.getString(R.string.file_provider_authorities);
                if(s2.equalsIgnoreCase("com.example.libs.android.file_provider")) {
                    FileLibraryActivity.CONSTANTS.getClass();
                    Log.w("FileLibrary", "you must set the unique file_provider_authorities to your strings.xml");
                    return;
                }
                uri = FileProvider.getUriForFile(activity, s2, item.file);
                intent = new Intent(activity, ImageViewerActivity.class);
                list = new ArrayList<>();
                list.add(uri.toString());
                String jsonsFilePath = activity.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + "";

                String jsonStr = JSON.toJSONString(list);
                FileUtils.writeBytes(new File(jsonsFilePath), jsonStr.getBytes(Charset.forName("UTF-8")));
                intent.putExtra("IMAGE_URIS_JSON_FILES", jsonsFilePath);
                intent.putExtra("SELECTED_INDEX", 0);
                activity.startActivity(intent);

            } else if(!s.startsWith("video/") && !s.startsWith("audio/")) {
                if(s.startsWith("text/plain"))
                    z = activity.openTxtFile(item);
                else
                    z = false;
            } else {
                activity.openMediaPlayer(item);
            }
            if(!z) {
                File file3 = item.file;
                FileLibraryHelper.openFile(activity, FileUtils.getMimeType(file3.getName()), file3);
                return;
            }
        }
    }

    private void onClick2(int position)
    {
        FileLibraryActivity activity = this.activity;
        activity.getClass();
        FileItem item = this.item;

        item.file.delete();
        // A file that could not be deleted stays in the lists.
        if (item.file.exists()) {
            return;
        }

        activity.items.remove(item);

        List items = activity.gridAdapter.items;
        int index = items.indexOf(item);
        if(index >= 0) {
            items.remove(item);
            activity.gridAdapter.notifyItemRemoved(index);
            activity.listAdapter.notifyItemRemoved(index);
        }

        List items2 = activity.selectedAdapter.items;
        int index2 = items2.indexOf(item);
        if(index2 >= 0) {
            items2.remove(item);
            activity.selectedAdapter.notifyItemRemoved(index2);
        }
    }
}
