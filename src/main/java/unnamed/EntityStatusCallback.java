/*
 * Two result shapes: a bare entity, or an order paired with an integer status.
 */
package unnamed;

/**
 * An entity (kind 8) or an order with the reply's status (kind 11); null on failure.
 */
public interface EntityStatusCallback {
    void onEntityResult(Entity entity, boolean success);

    void onEntityResultWithStatus(int status, ItemModel order, boolean success);
}
