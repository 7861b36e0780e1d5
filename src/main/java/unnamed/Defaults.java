/*
 * Holds a shared constant default index of zero.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Defaults {
	public static final int DEFAULT_INDEX = 0;

	static {
		new ArrayList();
	}
}
