/*
 * Grid adapter over MenuItemData entries. Each view is rebound fully from the item every time, so
 * recycled cells never keep another entry's icon, texts or marks.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;

import java.util.List;

/**
 * The home grid's entries. With showVipMark the feature entries (ids 1 to 10) carry the VIP mark.
 */
public final class MenuAdapter extends BaseAdapter {
    public final Activity activity;
    public final List items;
    public final boolean showVipMark;

    public MenuAdapter(Activity activity, List items, boolean showVipMark) {
        this.activity = activity;
        this.items = items;
        this.showVipMark = showVipMark;
    }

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
        // Uses the entry's own id, so every element of items must be a MenuItemData.
        return ((MenuItemData) items.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; all its fields are set below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.br_item_main_menu, parent, false);
        MenuItemData item = (MenuItemData) items.get(position);
        view.setBackgroundResource(item.background);
        ((ImageView) view.findViewById(R.id.iv_menu_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.tv_menu_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_menu_tips)).setText(item.subtitle);
        // The VIP mark shows only when showVipMark is on and the id is at most 10: id 4 shows it,
        // id 11 does not.
        view.findViewById(R.id.tv_menu_vip).setVisibility(showVipMark && item.id <= 10 ? View.VISIBLE : View.GONE);
        // The highlight view follows each entry's flag, so a recycled cell loses an old highlight.
        view.findViewById(R.id.v_menu_highlight).setVisibility(item.highlight ? View.VISIBLE : View.GONE);
        return view;
    }
}
