/*
 * Binds ImageItem rows for the album picker into RecyclerView rows. Each adapter instance serves
 * one list of the picker activity. Every row asks the activity's selectedAdapter whether its item
 * is selected, and every tap goes back to the activity to change that selection. The activity then
 * refreshes the lists.
 */
package unnamed;

import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;

/**
 * The album picker's grid, list and selected strip. Kind 1 rows toggle the selection; kind 0 (the
 * selected strip) removes the tapped item.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    /**
     * The activity owns the selection; this adapter only reads selectedAdapter.items and calls
     * back on taps.
     */
    public final AlbumPickerActivity activity;
    /**
     * Target decode size passed to ImageLoader for every thumbnail.
     */
    public final AvatarSize imageSize;
    /**
     * 0 makes every tap remove; any other value toggles.
     */
    public final int kind;
    /**
     * The activity may replace or change this list; the rows are only redrawn when it notifies the
     * adapter.
     */
    public ArrayList<ImageItem> items = new ArrayList<>();
    public final SparseIntArray layouts = new SparseIntArray();

    public ImageAdapter(AlbumPickerActivity activity, AvatarSize imageSize, int kind) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.kind = kind;
    }

    /**
     * A layout must be registered for view type 1 before the list is shown. getItemViewType always
     * answers 1, and SparseIntArray.get gives 0 for a missing key, which inflate cannot use.
     */
    public final void addViewType(int viewType, int layoutId) {
        layouts.put(viewType, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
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
        final ImageItem item = items.get(position);
        // nameView, infoView and checkView may be missing from a layout and are checked. imageView
        // and extView are not, so every registered layout must contain them.
        if (holder.nameView != null) {
            holder.nameView.setText(item.name);
        }
        if (holder.infoView != null) {
            holder.infoView.setText(Formatter.formatFileSize(activity, item.size));
        }
        // A recycled row still shows its previous thumbnail, so it is cleared before any new load
        // starts.
        holder.imageView.setImageDrawable(null);
        if (item.isImage && item.path != null) {
            ImageLoader.display(item.path, holder.imageView, imageSize);
        }
        // Audio, video and other files show their extension in place of a thumbnail.
        holder.extView.setText(item.isImage ? "" : FileUtils.getExtension(item.name).replace(".", "").toUpperCase());
        if (holder.checkView != null) {
            // contains compares with equals, and ImageItem does not override it, so only the same
            // ImageItem instance counts as selected.
            holder.checkView.setVisibility(activity.selectedAdapter.items.contains(item) ? View.VISIBLE : View.GONE);
        }
        // The listener captures this position's item, so it is set again on every bind.
        holder.itemView.setOnClickListener(v -> {
            if (kind == 0 || activity.selectedAdapter.items.contains(item)) {
                activity.removeSelected(item);
            } else {
                activity.selectItem(item);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated row; lookups for missing ids leave null.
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
