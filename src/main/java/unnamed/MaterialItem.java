/*
 * Mutable holder for one library row. Only viewType is fixed at construction; the boxed fields can
 * be null until the caller sets them.
 */
package unnamed;

import java.io.File;

/**
 * A row of the media material library: a material (viewType 0) or the ad row (viewType 1).
 */
public final class MaterialItem {
    /**
     * Fixed at construction so the row's layout type never changes after MaterialAdapter has
     * inflated it.
     */
    public final int viewType;
    public Long id;
    public Integer type;
    public Integer subType;
    public String name;
    public String iconUrl;
    public String iconBackupUrl;
    public String streamUrl;
    public String streamBackupUrl;
    public String author;
    public int state;
    public Object extra;
    /** The downloaded stream, once there. */
    public File file;

    public MaterialItem(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The no-argument constructor makes the ad row, type 1.
     */
    public MaterialItem() {
        this(1);
    }
}
