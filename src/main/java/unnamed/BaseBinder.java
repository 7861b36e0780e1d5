/*
 * Backs a ListView whose row layout depends on each item's itemType. Types are registered with
 * addType before items are shown. getView inflates the registered layout once per recycled row and
 * keeps an ItemHolder in the view's tag. It then hands the holder and item to the subclass's bind
 * to fill in.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout per view type. Each item's itemType picks the layout, and bind
 * fills the row's holder.
 */
public abstract class BaseBinder extends BaseAdapter {
    public final Context context;
    /**
     * Every entry must be a ListItem, since getItemViewType and getView cast each one to ListItem.
     */
    public List items = new ArrayList();
    public final SparseArray<Integer> layouts = new SparseArray<>();
    public final SparseBooleanArray pinnedTypes = new SparseBooleanArray();

    public BaseBinder(Context context) {
        this.context = context;
    }

    /**
     * Registers the row layout of a view type; pinned types stay on top in a pinned-section list.
     */
    public final void addType(int viewType, int layoutId, boolean pinned) {
        layouts.put(viewType, layoutId);
        pinnedTypes.put(viewType, pinned);
    }

    public final boolean isItemViewTypePinned(int viewType) {
        // A type that was never registered reads as false, the SparseBooleanArray default.
        return pinnedTypes.get(viewType);
    }

    public abstract void bind(ItemHolder holder, ListItem item, int position, int viewType);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Returns the largest registered type plus one, and at least 1, so every registered type
        // stays below the count as ListView requires. For example, types 0 and 3 give 4, and no
        // types give 1.
        int count = 1;
        for (int i = 0; i < layouts.size(); i++) {
            count = Math.max(count, layouts.keyAt(i) + 1);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListItem) items.get(position)).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ItemHolder holder;
        if (convertView == null) {
            // Every item's itemType must have been registered with addType first, because the
            // layout id is unboxed straight from this map.
            convertView = LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // ListView only hands back a recycled row of the same view type, so its tag holds a
            // holder built for this layout.
            holder = (ItemHolder) convertView.getTag();
        }
        bind(holder, (ListItem) items.get(position), position, viewType);
        return convertView;
    }
}
