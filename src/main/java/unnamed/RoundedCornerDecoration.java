/*
 * Clips the canvas to a rounded rectangle the size of the RecyclerView during the list's draw
 * pass, so later drawing stays inside the corners. The rect and path objects are reused on every
 * draw, so they must be assigned before the first draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Clips the list's content to a rounded rectangle with the four given corner radii.
 */
public final class RoundedCornerDecoration extends RecyclerView.ItemDecoration {
    public RectF rect = null;
    public Path path = null;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        rect.set(0, 0, parent.getWidth(), parent.getHeight());
        path.reset();
        // Path takes an x and a y radius for each corner, clockwise from top-left. Repeating each
        // radius makes every corner circular.
        path.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        c.clipPath(path);
    }
}
