/*
 * Exposes a static one-entry int array named attrs.
 */
package unnamed;

public abstract class LayoutResources {
    public static final int[] attrs = {2130969755};
}
