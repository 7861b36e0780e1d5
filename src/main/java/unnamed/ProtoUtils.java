package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls links out of free text with one precompiled, case-insensitive pattern.
 */
public final class ProtoUtils {
    private static final Pattern URL = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);

    /**
     * The first http(s) link in shared text, or null when it has none.
     */
    public static String parseText(String text) {
        // A match runs to the next whitespace, so trailing punctuation such as a period stays in
        // the link. A null text throws.
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
