/*
 * Row view holder that caches child views by id after the first lookup.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one row view of a BaseBinder list and caches the child views looked up in it.
 */
public final class ItemHolder {
    public final View itemView;
    /**
     * Keyed by view id.
     */
    public final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public final View findView(int id) {
        View view = views.get(id);
        // A missing id stores null, so the next call looks it up again.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    public final void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    /**
     * resId is a string resource id, not text.
     */
    public final void setTextRes(int id, int resId) {
        ((TextView) findView(id)).setText(resId);
    }
}
