/*
 * Null-tolerant string joining for the pay screens.
 */
package unnamed;

/** String helpers of the pay screens. */
public final class Strings {

    private Strings() {
    }

    /** first followed by second; null counts as "". */
    public static String concat(String first, String second) {
        // concat(null, "x") gives "x", while StringUtils.concat would give "nullx".
        return (first == null ? "" : first) + (second == null ? "" : second);
    }
}
