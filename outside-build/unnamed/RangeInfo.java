/*
 * Holds one immutable record of int settings (a start, a count, an int array, width, height, x and
 * y offsets and depth) plus an EventSink, all set once in the constructor.
 */
package unnamed;

public final class RangeInfo {

    public final int start;
    public final int[] values;
    public final int count;
    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;
    public final int depth;
    public final EventSink format;

    /**
     * Takes count before values, unlike the field order, and keeps the passed array itself rather
     * than a copy, so the caller still shares its contents.
     */
    public RangeInfo(int start, int count, int[] values, int width, int height, int offsetX, int offsetY, int depth, EventSink format) {
        this.start = start;
        this.values = values;
        this.count = count;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.depth = depth;
        this.format = format;
    }
}
