/*
 * Single-method callback that hands its caller one order together with a success flag.
 */
package unnamed;

/**
 * An order from the server (ApiResponseCallback kind 13); null on failure.
 */
public interface ItemModelCallback {
    void onEntityResult(ItemModel order, boolean success);
}
