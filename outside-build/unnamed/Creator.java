/*
 * Factory contract that builds a Player from a given PlayerConfig.
 */
package unnamed;

public interface Creator {
    Player create(PlayerConfig playerConfig);
}
