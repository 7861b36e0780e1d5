/*
 * Implementations must accept null, which stands for no result.
 */
package unnamed;

/**
 * A single text result; null when there is none.
 */
public interface SingleStringCallback {
    void onResult(String value);
}
