/*
 * Receives the parsed list together with the request's success flag.
 */
package unnamed;

import java.util.List;

/**
 * A list of entities from the server (ApiResponseCallback kind 7); null on failure.
 */
public interface EntityListCallback {
    void onEntityList(List<Entity> list, boolean success);
}
