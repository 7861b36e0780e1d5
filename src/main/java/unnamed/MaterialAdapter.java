/*
 * BaseAdapter for the material list. Row layouts are registered by view type, ad rows are filled
 * once when inflated, and material rows are rebound on each getView from the item and the
 * activity's selection and playback state.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the online material library: view type 0 a material (icon, name, author, play button,
 * selection box), view type 1 an ad slot.
 */
public final class MaterialAdapter extends BaseAdapter {

    public final Context context;
    public final AdMediaMaterialLibrayActivity activity;
    public final int materialType;
    /**
     * Maps view type to layout resource; getView inflates from it, so every view type items use
     * must be registered.
     */
    public final SparseIntArray layouts = new SparseIntArray();
    public List<MaterialItem> items = new ArrayList<>();

    public MaterialAdapter(Context context, AdMediaMaterialLibrayActivity activity, int materialType) {
        this.context = context;
        this.activity = activity;
        this.materialType = materialType;
    }

    /**
     * pinned: whether rows of this type stay pinned at the top (no type here is).
     */
    public void addViewType(int viewType, int layoutId, boolean pinned) {
        layouts.put(viewType, layoutId);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public MaterialItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs at least one type, and view types must run from 0 to this count minus
        // 1; registering 0 and 1 gives 2.
        return Math.max(1, layouts.size());
    }

    @Override
    public int getItemViewType(int position) {
        // ListView only hands back a recycled view of the same type, so an ad view is never
        // rebound as a material.
        return getItem(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialItem item = getItem(position);
        if (convertView == null) {
            // An unregistered view type gives layout id 0 here, and inflating that fails.
            convertView = LayoutInflater.from(context).inflate(layouts.get(item.viewType), parent, false);
            if (item.viewType == 1) {
                // The ad is loaded only when the view is first inflated; a recycled ad view keeps
                // the ad it already has.
                activity.showNativeAd((ViewGroup) convertView);
            }
        }
        // Ad rows return before any material binding.
        if (item.viewType == 1) {
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_author)).setText(item.author);
        ImageView iconView = convertView.findViewById(R.id.iv_icon);
        if (StringUtils.isNotEmpty(item.iconUrl)) {
            ImageLoader.display(item.iconUrl, iconView, null);
        }
        CheckBox checkBox = convertView.findViewById(R.id.cb_select);
        // Uses the selection collection's contains; MaterialItem does not override equals, so this
        // matches the same object only.
        checkBox.setChecked(activity.selectedMaterials.contains(item));
        TextView playView = convertView.findViewById(R.id.tv_play);
        // The static playingView marks the one view now playing, so only that row reads "stop" and
        // every other row reads "play".
        playView.setText(PlayRunnable.playingView == playView ? R.string.lib_plugins_tz : R.string.lib_plugins_bf);
        // Listeners are set again on every bind so a recycled view acts on its current item, not
        // the one it showed before.
        playView.setOnClickListener(v -> AdMediaMaterialLibrayActivity.playMaterial(activity, item, playView));
        convertView.setOnClickListener(v -> {
            activity.toggleSelection(item);
            // The whole list is redrawn so every checkbox matches the new selection.
            notifyDataSetChanged();
        });
        return convertView;
    }
}
