/*
 * Binds a list of mixed items to rows whose layout is looked up by view type in a type-to-layout
 * table. That table is filled through addItemType, which must run before the first row is created.
 * mode alone decides how each row is bound: mode 1 treats items as AccountMenuItem and forwards
 * taps to the account centre screen. Any other mode treats them as RecommendApp, loads the icon
 * and opens the app's URL on tap. items is a public field that is read on every call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter with one row layout per item type. Mode 0 lists recommended apps
 * (AppRecommendActivity), mode 1 the account centre's menu (UnifyAccountCenterActivity).
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<MultiTypeAdapter.Holder> {
    /**
     * Cast to a concrete screen inside the click handlers, so it must match mode:
     * UnifyAccountCenterActivity for 1, AppRecommendActivity otherwise.
     */
    public final PluginBaseActivity activity;
    public final int mode;
    /**
     * May be set to null; getItemCount then reports 0.
     */
    public List items = new ArrayList();
    /**
     * Maps a view type to a layout resource id.
     */
    public final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeAdapter(PluginBaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void addItemType(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // An item that is not a ListItem gets the first registered type. For example, after
        // addItemType(5, L) alone, every such row gets type 5.
        return item instanceof ListItem ? ((ListItem) item).itemType : layouts.keyAt(0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get returns 0 for an unregistered type, so every type the items report
        // needs an earlier addItemType.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Object item = items.get(position);
        if (mode == 1) {
            // Rows are cast by mode, not by view type, so a mode 1 list holding anything else
            // throws ClassCastException here.
            final AccountMenuItem menuItem = (AccountMenuItem) item;
            ((TextView) holder.itemView.findViewById(R.id.itv_icon)).setText(menuItem.icon);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(menuItem.title);
            // A new listener is set on each bind, replacing the one a recycled row carried for its
            // previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((UnifyAccountCenterActivity) activity).onMenuItemClick(menuItem);
                }
            });
        } else {
            final RecommendApp app = (RecommendApp) item;
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(app.name);
            ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(app.description);
            ImageLoader.display(app.iconUrl, (ImageView) holder.itemView.findViewById(R.id.iv_icon), null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AppRecommendActivity) activity).openUrl(app.url);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The null check lets callers empty the list by assigning null.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
