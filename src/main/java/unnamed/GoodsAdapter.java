/*
 * Adapter for the points mall's goods grid. setItems replaces the whole list and redraws it, and
 * every row uses the single layout set by addItemType. Binding looks up the views by id each time,
 * and a tap passes the row's goods to UnifyScoreMallActivity.openCart.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The mall's goods grid: picture, title, points and price; a tap opens the cart. */
public final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    public final UnifyScoreMallActivity activity;
    public final int columns;
    public final List<Entity> items = new ArrayList<>();
    public int itemType = 0;
    /**
     * Stays 0 until addItemType runs, and rows must not be created before then because inflating
     * id 0 fails.
     */
    public int layoutId = 0;

    public GoodsAdapter(UnifyScoreMallActivity activity, int columns) {
        this.activity = activity;
        this.columns = columns;
    }

    /**
     * Only one type is kept, so a second call replaces the first.
     */
    public void addItemType(int type, int layout) {
        itemType = type;
        layoutId = layout;
    }

    public void setItems(List<Entity> list) {
        // Copies the given elements, so later changes to the caller's list are not seen.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // price is stored in hundredths. For example, 1999 shows as "19.99" after the hbfh text.
        // Locale.ENGLISH keeps the decimal mark a dot.
        Entity goods = items.get(position);
        View view = holder.itemView;
        ImageView icon = view.findViewById(R.id.iv_icon);
        // Without an image URL the bundled goods picture is shown instead.
        if (StringUtils.isNotEmpty(goods.imageUrl)) {
            ImageLoader.display(icon, goods.imageUrl);
        } else {
            icon.setImageResource(R.mipmap.lib_plugins_icon_goods_gif);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(goods.title);
        ((TextView) view.findViewById(R.id.tv_score)).setText(activity.getString(R.string.lib_plugins_dsjf, goods.score));
        ((TextView) view.findViewById(R.id.tv_price)).setText(activity.getString(R.string.lib_plugins_jgds,
                activity.getString(R.string.lib_plugins_hbfh) + String.format(Locale.ENGLISH, "%.2f", goods.price / 100.0)));
        // The lambda captures this row's goods, so a recycled row opens what it currently shows.
        view.setOnClickListener(v -> UnifyScoreMallActivity.openCart(activity, goods));
    }

    /**
     * Keeps no view references; onBindViewHolder finds the views by id on every bind.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
