/*
 * Plain holder of one volume's name, path, primary flag and state.
 */
package unnamed;

/**
 * A storage volume offered for deep search.
 */
public final class StorageInfo {
    public String name;
    public String path;
    public boolean primary;
    public String state;
}
