/*
 * Item decoration that gives every row the same bottom gap, measured once from a dimension
 * resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;

/**
 * Vertical list spacing: a gap below every row.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public ItemSpacingDecoration(Context context) {
        // Read once at construction and converted to whole pixels, so a later change to the
        // resource does not reach an existing decoration.
        space = context.getResources().getDimensionPixelSize(R.dimen.lib_plugins_item_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set; RecyclerView clears the rect before asking, so the other
        // sides stay 0 and the last row also gets the gap.
        outRect.bottom = space;
    }
}
