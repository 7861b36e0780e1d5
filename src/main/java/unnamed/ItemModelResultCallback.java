/*
 * Same signature as ItemModelCallback but a separate type, so the two callbacks cannot stand in
 * for each other.
 */
package unnamed;

/**
 * An order from the server (ApiResponseCallback kind 14); null on failure.
 */
public interface ItemModelResultCallback {
    void onEntityResult(ItemModel order, boolean success);
}
