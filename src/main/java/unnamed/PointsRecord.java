/*
 * A plain data row for the points history list, with public fields filled in by whoever builds it.
 */
package unnamed;

/**
 * A row of the points history: the change (positive earned, negative spent), what for, and when
 * (ms).
 */
public final class PointsRecord extends ListItem {
    public int change;
    public String info;
    public long created;
}
