/*
 * Lists the two outlines the crop window can be drawn with.
 */
package unnamed;

/**
 * The crop window's shape.
 */
public enum CropShape {
    RECTANGLE, OVAL
}
