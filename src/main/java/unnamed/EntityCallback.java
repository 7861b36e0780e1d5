/*
 * Single-method result callback; success tells the caller whether result holds data.
 */
package unnamed;

/**
 * Result of a request: the result (a message or an entity, null on failure) and whether it
 * succeeded.
 */
public interface EntityCallback {
    void onResult(Object result, boolean success);
}
