/*
 * Feeds the album picker's folder panel and always reports one row more than the folder list.
 * Positions below the folder count bind a FolderItem; the extra last row has no item and opens
 * PickCallback's source dialog. The check mark compares each folder with activity.currentFolder by
 * reference, so the panel must be redrawn after that field changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;

/**
 * The album picker's folder panel: one row per folder with its cover, name and count, the shown
 * folder checked, and a last row that opens the other sources (deep search, system picker).
 */
public final class FolderAdapter extends BaseAdapter {
    public final AlbumPickerActivity activity;
    public final PickCallback callback;
    public final AvatarSize imageSize;
    public ArrayList<FolderItem> items = new ArrayList<>();

    public FolderAdapter(AlbumPickerActivity activity, PickCallback callback, AvatarSize imageSize) {
        this.activity = activity;
        this.callback = callback;
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        // The +1 is the extra last row, which is shown even when the folder list is empty.
        return items.size() + 1;
    }

    @Override
    public FolderItem getItem(int position) {
        // null marks the extra row, and getView relies on that.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views may have shown either kind of row, so every field is reset below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.lib_common_activity_pick_image_folder_item, parent, false);
        ImageView coverView = view.findViewById(R.id.iv_image);
        TextView nameView = view.findViewById(R.id.tv_name);
        TextView countView = view.findViewById(R.id.tv_info);
        View checkView = view.findViewById(R.id.itv_check);
        FolderItem folder = getItem(position);
        // Cleared first so a recycled row never keeps an older cover, for example for a folder
        // whose first item is not an image.
        coverView.setImageDrawable(null);
        if (folder == null) {
            nameView.setText(R.string.lib_common_zbdwj);
            countView.setText("");
            checkView.setVisibility(View.GONE);
            // The row consumes its own click, so the list's folder listener never sees it.
            view.setOnClickListener(v -> callback.showPickSourceDialog());
            return view;
        }
        // Removing the listener and clickability undoes the extra row's handler on a recycled
        // view, so folder rows reach the list's own item listener again.
        view.setOnClickListener(null);
        view.setClickable(false);
        nameView.setText(folder.name);
        countView.setText(String.valueOf(folder.items.size()));
        checkView.setVisibility(folder == activity.currentFolder ? View.VISIBLE : View.GONE);
        // Only the first item serves as the cover, and only when it is an image with a path.
        if (!folder.items.isEmpty() && folder.items.get(0).isImage && folder.items.get(0).path != null) {
            ImageLoader.display(folder.items.get(0).path, coverView, imageSize);
        }
        return view;
    }
}
