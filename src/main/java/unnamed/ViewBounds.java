/*
 * Rectangle stored as edges, built from an origin and size plus a gravity value; e.g. left 10 and
 * width 30 give right 40.
 */
package unnamed;

public final class ViewBounds {
  public final float left;
  public final float top;
  public final float right;
  public final float bottom;
  public final int gravity;

  public ViewBounds(float left, float top, float width, float height, int gravity) {
    this.left = left;
    this.top = top;
    this.right = left + width;
    this.bottom = top + height;
    this.gravity = gravity;
  }
}
