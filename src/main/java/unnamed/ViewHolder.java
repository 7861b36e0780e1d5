/*
 * Row holder that caches child views by id in a SparseArray, so each id is looked up in the row at
 * most once.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of one ItemArrayAdapter row, looked up once by id.
 */
public final class ViewHolder {
    public final View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public final View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, so that id is searched again on every call.
            views.put(id, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException when the id is not a TextView.
     */
    public final void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public final void setTextRes(int id, int resId) {
        ((TextView) getView(id)).setText(resId);
    }
}
