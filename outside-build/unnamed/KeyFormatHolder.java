/*
 * Wraps one key format in a final public field set at construction.
 */
package unnamed;

public final class KeyFormatHolder {
    public final KeyFormat format;

    public KeyFormatHolder(KeyFormat format, int index) {
        this.format = format;
    }
}
