/*
 * Stateless text helpers: emptiness and blankness tests, joining objects' string forms, building
 * format patterns and dates, and decoding bytes as UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers shared by every screen.
 */
public final class StringUtils {
    /**
     * The charset bytesToString decodes with.
     */
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private StringUtils() {
    }

    /** True when any of the values is null or empty. */
    public static boolean isEmpty(String... values) {
        // Reached when the caller passes a null array. Calling with no arguments gives an empty
        // array and returns false.
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                // One bad value is enough: isEmpty("a", "") is true.
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isBlank(String value) {
        // trim strips every character up to a space, so tabs and newlines count as blank too.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /** The parts' text joined without separator (null shows as "null"). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Appends the parts to sb and returns its whole text. */
    public static String append(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        // The result includes whatever sb held before, not only the appended parts, and sb stays
        // changed.
        return sb.toString();
    }

    /**
     * Builds a zero-padding pattern such as "%04d" from its prefix ("%0"), width and suffix ("d").
     */
    public static String wrap(Object value, String prefix, String suffix) {
        // wrap(4, "%0", "d") gives "%04d", which turns 7 into "0007".
        return prefix + value + suffix;
    }

    public static String formatDate(String pattern, Date date) {
        // A new formatter per call shares no state between threads and uses the default locale. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String bytesToString(byte[] bytes) {
        // Malformed UTF-8 sequences decode to replacement characters instead of failing.
        return new String(bytes, DEFAULT_CHARSET);
    }
}
