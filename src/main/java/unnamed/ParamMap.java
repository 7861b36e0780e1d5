/*
 * A raw-typed HashMap subclass that adds no members.
 */
package unnamed;

import java.util.HashMap;

public final class ParamMap extends HashMap {}
