package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;

import java.io.File;
import java.util.List;

public final class PickFileAdapter extends ItemArrayAdapter
{
    public final AvatarSize imageLoader;
    /**
     * Pixel padding put around non-image icons; image thumbnails are shown with none.
     */
    public final int iconPadding;
    public final ItemSelectDialog dialog;

    public PickFileAdapter(ItemSelectDialog dialog, Context context, List list, AvatarSize imageLoader, int firstDirImageAvatarPx)
    {
        super(context, R.layout.dialog_pick_file_item, list);
        this.imageLoader = imageLoader;
        this.iconPadding = firstDirImageAvatarPx;
        this.dialog = dialog;
    }

    @Override
    public final void bindView(ViewHolder holder, Object object)
    {
        FileEntry fileEntry = (FileEntry) object;
        ItemSelectDialog dialog = this.dialog;
        Context context = dialog.activity;
        boolean isDirectory;

        Uri uri = fileEntry.uri;
        if(uri == null ? false : uri.toString().startsWith("file://")) {
            File file = new File(fileEntry.uri.getPath());
            isDirectory = file.exists() && file.isDirectory();

        } else if(DocumentsContract.isDocumentUri(context, fileEntry.uri)) {
            // A null query result makes equals return false, so the entry is treated as a file.
            isDirectory = "vnd.android.document/directory".equals(DocumentNameResolver.queryColumn("mime_type", fileEntry.uri, context));

        } else {
            isDirectory = false;
        }

        Context context2 = dialog.getContext();
        TextView file_name_tv = (TextView) holder.getView(R.id.tv_name);
        TextView path_tv = (TextView) holder.getView(R.id.tv_path);
        CheckBox cb_selected = (CheckBox) holder.getView(R.id.cb_selected);
        View v_cover = holder.getView(R.id.v_cover);
        if(isDirectory) {
            holder.setTextRes(R.id.tv_format, R.string.lib_common_wjj);

        } else {
            // Entries with no extension show the R.string.khw text as their format.
            String s = FileUtils.getExtension(fileEntry.name);
            if(StringUtils.isEmpty(s))
                s = context.getString(R.string.khw);
            holder.setText(R.id.tv_format, s);
        }

        RelativeLayout rl_icon = (RelativeLayout) holder.getView(R.id.rl_icon);
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);

        String name = fileEntry.name;
        // This name-based icon and background are set first; the image block at the end may
        // replace the icon.
        iv_icon.setImageResource(RenameItem.getIconResId(name, name));

        rl_icon.setBackgroundColor(RenameItem.getBackgroundColor(context, fileEntry.name));

        context2.getResources().getDimensionPixelOffset(R.dimen.lib_common_pick_file_icon_height);

        // ( ̄▽ ̄) ---- CheckBox
        cb_selected.setOnCheckedChangeListener(new PickFileCheckListener(this, cb_selected, v_cover, fileEntry));
        // setChecked runs after the new listener is attached, so a state change caused here
        // reaches this entry's PickFileCheckListener rather than one left by the row's previous
        // entry.
        boolean iContains = dialog.selectedFiles.contains(fileEntry);
        cb_selected.setChecked(iContains);

        // ( ̄▽ ̄) ---- 文件名
        file_name_tv.setText(fileEntry.name);
        // ( ̄▽ ̄) ---- 文件路径
        path_tv.setText(fileEntry.uri.toString());

        // Image MIME types show a thumbnail loaded from the URI with no padding; other entries get
        // iconPadding and either the folder icon or the name-based icon.
        if (StringUtils.isNotEmpty(fileEntry.mimeType) && fileEntry.mimeType.toLowerCase().trim().startsWith("image/")) {
            iv_icon.setPadding(0, 0, 0, 0);
            ImageLoader.display(context2, fileEntry.uri, iv_icon);
        } else {
            int p = this.iconPadding;
            iv_icon.setPadding(p, p, p, p);
            if (isDirectory) {
                iv_icon.setImageResource(R.mipmap.lib_common_icon_folder);
            } else {
                String iconRsName = fileEntry.name;
                iv_icon.setImageResource(RenameItem.getIconResId(iconRsName, iconRsName));
            }
        }
    }
}
