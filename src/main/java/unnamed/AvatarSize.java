/*
 * Immutable once built; both dimensions are set only by the constructor.
 */
package unnamed;

/**
 * Width and height in pixels of a thumbnail to load.
 */
public final class AvatarSize {
    public final int width;
    public final int height;

    public AvatarSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
