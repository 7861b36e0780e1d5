/*
 * Reserves a one-pixel gap under every row and paints the divider drawable into that gap below
 * each visible child except the final one. The divider spans the list's width inside its
 * horizontal padding. The gap is reserved even while divider is null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one-pixel divider between the rows of a vertical list (none after the last row).
 */
public final class MenuDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must be assigned before the list draws; until then onDraw returns at once, while the
     * one-pixel offsets still apply.
     */
    public Drawable divider = null;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This one-pixel bottom offset matches the one-pixel bounds drawn in onDraw, so changing
        // one needs the other changed too.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // The loop stops at getChildCount() - 1, so with 3 children on screen, dividers go under
        // children 0 and 1 only.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1);
            divider.draw(c);
        }
    }
}
