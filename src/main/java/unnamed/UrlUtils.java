/*
 * Static helper that turns text into a stable hexadecimal name through MD5, with a hash-code
 * fallback.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * MD5 of the text as 32 hex digits, a stable file name for a URL.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The signum 1 keeps the number positive. Zero padding keeps the length at 32 even
            // when the digest starts with a zero byte, which would otherwise print only 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // The fallback is a decimal hash code, which may be negative and has a different
            // length.
            return String.valueOf(text.hashCode());
        }
    }
}
