/*
 * Item decoration that gives every list or grid item spacing / 2 pixels on all four sides, so two
 * neighbours end up a full spacing apart; a horizontal strip without edges instead puts spacing
 * before every item except the first.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps spacing pixels around every item of a list or grid: half on each side of an item. A horizontal
 * strip without edges keeps the space between its items only.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * In pixels; an odd value loses its remainder in the halving, so 7 gives 3 on each side.
     */
    public int spacing;
    public boolean horizontal = false;
    public boolean includeEdges = true;

    public SpaceItemDecoration() {
    }

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = spacing / 2;
        if (horizontal && !includeEdges) {
            // Only the left offset is set here, so the first item sits flush and each later one is
            // pushed spacing pixels right of its neighbour.
            outRect.set(parent.getChildAdapterPosition(view) == 0 ? 0 : spacing, 0, 0, 0);
        } else {
            outRect.set(half, half, half, half);
        }
    }
}
