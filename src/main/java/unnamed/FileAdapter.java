/*
 * Binds FileItem lists for the file library, and all instances share one selection: the activity's
 * selectedAdapter holds the chosen items. Every adapter reads that list to draw check marks and to
 * decide whether a tap adds or removes. Layouts must be registered by view type through
 * addItemType before rows are created. Rows are bound straight from the File, so the name, size
 * and date reflect the disk at bind time.
 */
package unnamed;

import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The file library's grid, list and selected strip. Kind 1 rows toggle the selection on a tap and
 * open the file actions on a long press; kind 0 (the selected strip) removes the tapped file.
 */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    public final FileLibraryActivity activity;
    public final AvatarSize imageSize;
    public final int kind;
    /**
     * The adapter itself only reads this list and never changes it.
     */
    public List<FileItem> items = new ArrayList<>();
    /**
     * Maps a view type to a layout resource; filled by addItemType.
     */
    public final SparseIntArray layouts = new SparseIntArray();

    public FileAdapter(FileLibraryActivity activity, AvatarSize imageSize, int kind) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.kind = kind;
    }

    public final void addItemType(int viewType, int layoutId) {
        layouts.put(viewType, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 1, so a layout must be registered under 1. Otherwise
        // layouts.get returns 0 and inflating it fails.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FileItem item = items.get(position);
        String name = item.file.getName();
        // The name and info views are optional per layout; findViewById leaves them null when the
        // layout lacks them.
        if (holder.nameView != null) {
            holder.nameView.setText(name);
        }
        if (holder.infoView != null) {
            holder.infoView.setText(Formatter.formatFileSize(activity, item.file.length()) + "  "
                    + DateFormat.getDateTimeInstance().format(new Date(item.file.lastModified())));
        }
        String mimeType = FileUtils.getMimeType(name);
        // A null MIME type counts as not an image, so the row shows its extension text instead of
        // a thumbnail.
        boolean image = mimeType != null && mimeType.startsWith("image/");
        // Cleared first because holders are recycled; otherwise a non-image row could keep the
        // previous row's thumbnail.
        holder.imageView.setImageDrawable(null);
        if (image) {
            ImageLoader.display(item.file.getAbsolutePath(), holder.imageView, imageSize);
        }
        // Files that are not images show their extension in place of a thumbnail.
        holder.extView.setText(image ? "" : FileUtils.getExtension(name).replace(".", "").toUpperCase());
        if (holder.checkView != null) {
            // contains relies on FileItem.equals, so the check shows for any row whose path is in
            // the selection, even after the list is rebuilt.
            holder.checkView.setVisibility(activity.selectedAdapter.items.contains(item) ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // In the selected strip (kind 0) every tap removes the file; in the other lists a tap
            // toggles it in or out of the selection.
            if (kind == 0 || activity.selectedAdapter.items.contains(item)) {
                activity.removeSelectedItem(item);
            } else {
                activity.addSelectedItem(item);
            }
        });
        if (kind == 1) {
            // Only kind 1 rows open the four-action menu; returning true consumes the long press
            // so no click follows it.
            holder.itemView.setOnLongClickListener(v -> {
                String[] actions = {activity.getString(R.string.lib_common_dk), activity.getString(R.string.lib_common_fx),
                        activity.getString(R.string.lib_common_cmm), activity.getString(R.string.lib_common_sc)};
                new AlertDialog.Builder(activity).setTitle(name)
                        .setItems(actions, new FileActionListener(activity, item, 0)).show();
                return true;
            });
        }
    }

    /**
     * Looks up the row's views once per inflated layout. Views absent from the layout stay null.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView extView;
        public final TextView nameView;
        public final TextView infoView;
        public final View checkView;

        public Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            extView = view.findViewById(R.id.tv_ext);
            nameView = view.findViewById(R.id.tv_name);
            infoView = view.findViewById(R.id.tv_info);
            checkView = view.findViewById(R.id.itv_check);
        }
    }
}
