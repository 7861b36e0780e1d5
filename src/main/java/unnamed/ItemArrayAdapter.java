/*
 * Base ListView adapter: inflates one layout per row, keeps a ViewHolder in the row's tag, and
 * leaves filling the row to bindView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter with one row layout; subclasses fill a row through its ViewHolder.
 */
public abstract class ItemArrayAdapter extends BaseAdapter {
    public final Context context;
    public final int layoutRes;
    /**
     * Stored as given; after changing it, the adapter must be notified before the list shows the
     * change.
     */
    public final List entries;

    public ItemArrayAdapter(Context context, int layoutRes, List entries) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.entries = entries;
    }

    public abstract void bindView(ViewHolder holder, Object object);

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and get a holder. A recycled row keeps its holder and old
        // contents, so bindView must set every view it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView((ViewHolder) convertView.getTag(), entries.get(position));
        return convertView;
    }
}
