/*
 * Marker interface that adds no members of its own to ListenerBase.
 */
package unnamed;

public interface QueryListener extends ListenerBase {}
