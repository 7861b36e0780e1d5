/*
 * Plain holder for one library category; both fields are public and set by the caller.
 */
package unnamed;

/**
 * A category (sub type) of the media material library; subType 0 is "all".
 */
public final class MaterialCategory {
    public int subType;
    public String name;
}
